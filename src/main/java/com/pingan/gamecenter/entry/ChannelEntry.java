/*
 * Holds an error code and an array of Channel records, each made of a channel, a name and a path.
 */
package com.pingan.gamecenter.entry;

public class ChannelEntry {
	
	/**
	 * The getter and setter pass the same array reference, so edits made through getChannels
	 * change this entry.
	 */
	private Channel[] channels;
	private String errorCode;
	
	/**
	 * Not static, so creating one needs an enclosing entry, as in entry.new Channel().
	 */
	public class Channel{
		private String channel;
		private String name;
		private String path;
		public String getChannel() {
			return channel;
		}
		public void setChannel(String channel) {
			this.channel = channel;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getPath() {
			return path;
		}
		public void setPath(String path) {
			this.path = path;
		}
	}

	
	public Channel[] getChannels() {
		return channels;
	}

	public void setChannels(Channel[] channels) {
		this.channels = channels;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
