/*
 * Gathers this app's generated Android resource IDs into one final holder whose nested static
 * classes each cover one resource kind: strings, colors, layouts, view IDs, drawables, dimensions,
 * styles and styleable attribute tables. Each field copies the matching entry of the generated R
 * class in this package, so each value equals R's for the same build. The values are int handles
 * that callers pass to Context, Resources, LayoutInflater, View or TypedArray calls to get the
 * real resource. There is no mutable state of its own, and no call order is needed.
 */
package com.pingan.gamecenter;

/**
 * 应用程序一些资源配置
 * 
 */
public final class AppResources {
	
	/**
	 * String resource IDs. Each field holds an id, not text. Resolve it with Context.getString or
	 * Resources.getString, or pass it to an API that accepts a string id, such as
	 * TextView.setText(int). The name on the right must match a resource name in R exactly, or
	 * this class does not compile.
	 */
	public static final class StringRes {

	    /**
	     * Field names follow the resource names one to one, including upper-case ones such as
	     * SPLASH_ACTIVITY_ANIMATION. Java names are case-sensitive, so the casing cannot be
	     * changed on one side only.
	     */
	    public static final int jkframe_app_name			= R.string.jkframe_app_name;
	    public static final int SPLASH_ACTIVITY_ANIMATION	= R.string.SPLASH_ACTIVITY_ANIMATION;
	    
	    /**
	     * The five download_notice_* constants are distinct ids even though their names share a
	     * prefix. Nothing here groups them, so code that chooses among doing, complete and failed
	     * states must name the right constant itself.
	     */
	    public static final int download_notice_doing    	= R.string.download_notice_doing;
	    public static final int download_notice_complete 	= R.string.download_notice_complete;
	    public static final int download_notice_failed   	= R.string.download_notice_failed;
	    public static final int download_notice_ticker   	= R.string.download_notice_ticker;
	    public static final int download_notice_title    	= R.string.download_notice_title;
	    /**
	     * These are general labels, such as download, refresh, cancel, redo and ensure. Each is
	     * only an id and is linked to no button until a caller sets it as the text of one.
	     */
	    public static final int download 					= R.string.download;
	    public static final int install_alipay				= R.string.install_alipay;
	    public static final int refresh						= R.string.refresh;
	    public static final int cancel						= R.string.cancel;
	    public static final int redo						= R.string.redo;
	    public static final int ensure						= R.string.ensure;
	    public static final int download_fail				= R.string.download_fail;
	    public static final int cancel_install_alipay		= R.string.cancel_install_alipay;
	    public static final int confirm_title				= R.string.confirm_title;
	    public static final int cancel_install_msp			= R.string.cancel_install_msp;
	    public static final int install_msp					= R.string.install_msp;
	    public static final int processing					= R.string.processing;
	    
	    /**
	     * View.setContentDescription takes a CharSequence, not an id. Resolve this value with
	     * getString first; passing the int through String.valueOf would show the raw number
	     * instead of the text.
	     */
	    public static final int content_description_icon = R.string.content_description_icon;
	    
	    /**
	     * This group has six share outcomes: success, cancel, deny, failed, unsupported and
	     * unknown. The login group below has the same six, but its last one is spelled
	     * differently, so one name cannot be built from the other just by swapping the prefix.
	     */
	    public static final int wx_share_success = R.string.wx_share_success;
	    public static final int wx_share_cancel = R.string.wx_share_cancel;
	    public static final int wx_share_deny = R.string.wx_share_deny;
	    public static final int wx_share_failed = R.string.wx_share_failed;
	    public static final int wx_share_unsupported = R.string.wx_share_unsupported;
	    public static final int wx_share_unknown = R.string.wx_share_unknown;
	    
	    public static final int wx_login_success = R.string.wx_login_success;
	    public static final int wx_login_cancel = R.string.wx_login_cancel;
	    public static final int wx_login_deny = R.string.wx_login_deny;
	    public static final int wx_login_failed = R.string.wx_login_failed;
	    public static final int wx_login_unsupported = R.string.wx_login_unsupported;
	    /**
	     * Spelled unknow here but unknown in the share group. The spelling is part of the resource
	     * name and must stay as is for R.string.wx_login_unknow to resolve.
	     */
	    public static final int wx_login_unknow = R.string.wx_login_unknow;
	    /**
	     * These login and visitor upgrade strings sit outside the marked login block below. They
	     * are still ordinary members of StringRes, because the start and end markers are only
	     * comments.
	     */
	    public static final int login_confirm_fast_registration = R.string.login_confirm_fast_registration;
	    public static final int login_confirm_sms_registration = R.string.login_confirm_sms_registration;
	    public static final int login_error_password = R.string.login_error_password;
	    public static final int login_forget_pwd_comfirm = R.string.login_forget_pwd_comfirm;
	    public static final int login_forget_pwd_next = R.string.login_forget_pwd_next;
	    public static final int login_forget_pwd_set_new = R.string.login_forget_pwd_set_new;
	    public static final int login_forget_retrun = R.string.login_forget_retrun;
	    public static final int login_modified_succeed = R.string.login_modified_succeed;
	    public static final int login_new_regist = R.string.login_new_regist;
	    public static final int login_title_close = R.string.login_title_close;
	    public static final int visitor_upgrade_already_registered = R.string.visitor_upgrade_already_registered;
	    public static final int visitor_upgrade_change_phone = R.string.visitor_upgrade_change_phone;
	    public static final int visitor_upgrade_login = R.string.visitor_upgrade_login;
	    public static final int visitor_upgrade_tips = R.string.visitor_upgrade_tips;
	    public static final int visitor_upgrade_title = R.string.visitor_upgrade_title;

	    /***login start***/
	    public static final int login_account_hint = R.string.login_account_hint;
	    /**
	     * Entries inside the login block are in alphabetical order, ending with
	     * visitor_upgrade_phone. No name here repeats one declared above in this class, and adding
	     * a repeat would fail to compile, since one class cannot hold two fields with the same
	     * name.
	     */
	    public static final int login_confirm_pass_registration = R.string.login_confirm_pass_registration;
	    public static final int login_confirm_upgrade_account = R.string.login_confirm_upgrade_account;
	    public static final int login_error_account = R.string.login_error_account;
	    public static final int login_error_identifier = R.string.login_error_identifier;
	    public static final int login_error_password_format = R.string.login_error_password_format;
	    public static final int login_error_phone = R.string.login_error_phone;
	    public static final int login_error_verification = R.string.login_error_verification;
	    public static final int login_footer_item_name_pass = R.string.login_footer_item_name_pass;
	    public static final int login_footer_item_name_visitor = R.string.login_footer_item_name_visitor;
	    public static final int login_footer_item_text_upgrade = R.string.login_footer_item_text_upgrade;
	    public static final int login_forget_pwd_new_hint = R.string.login_forget_pwd_new_hint;
	    public static final int login_forget_pwd_title = R.string.login_forget_pwd_title;
	    public static final int login_identifier_hint = R.string.login_identifier_hint;
	    public static final int login_other_channels = R.string.login_other_channels;
	    public static final int login_password_hint = R.string.login_password_hint;
	    public static final int login_phone_exist = R.string.login_phone_exist;
	    public static final int login_phone_hint = R.string.login_phone_hint;
	    public static final int login_resend_verification = R.string.login_resend_verification;
	    public static final int login_send_verification = R.string.login_send_verification;
	    public static final int login_tips = R.string.login_tips;
	    public static final int login_title_fast_registration = R.string.login_title_fast_registration;
	    public static final int login_title_pass_protocol = R.string.login_title_pass_protocol;
	    public static final int login_title_pass_registration = R.string.login_title_pass_registration;
	    public static final int login_title_sms_registration = R.string.login_title_sms_registration;
	    public static final int login_title_upgrade_account = R.string.login_title_upgrade_account;
	    public static final int login_verification_hint = R.string.login_verification_hint;
	    public static final int visitor_upgrade_phone = R.string.visitor_upgrade_phone;
	    /***login end***/
	}
	
    /**
     * Color resource IDs, not ARGB values. Passing one straight to TextView.setTextColor(int) or
     * View.setBackgroundColor(int) treats the id as a color and draws an arbitrary shade. Resolve
     * it first with Resources.getColor or ContextCompat.getColor, or use setBackgroundResource,
     * which does take an id.
     */
    public static final class ColorRes{
    	public static final int TextColorBlack 	= R.color.TextColorBlack;
    	public static final int btnColor 		= R.color.btnColor;
    	public static final int bgColor 		= R.color.bgColor;
    	
    	/**
    	 * Plain names such as red, white and black still point to entries in this app's color
    	 * resources. The actual color comes from those resources, not from any value in this
    	 * class.
    	 */
    	public static final int red 			= R.color.red;
    	public static final int green 			= R.color.green;
    	public static final int white 			= R.color.white;
    	public static final int gray 			= R.color.gray;
    	public static final int black 			= R.color.black;
    	public static final int ToastBgColor 	= R.color.ToastBgColor;
    	public static final int TextColorWhite 	= R.color.TextColorWhite;
    	public static final int TextColorGray 	= R.color.TextColorGray;
    	public static final int secondbtntextColor = R.color.secondbtntextColor;
    	public static final int textColorforItemTitle = R.color.textColorforItemTitle;
    	public static final int textColorforCheckBox = R.color.textColorforCheckBox;
    	/**
    	 * Focus, Nomal and Pressed are three separate ids, and Nomal keeps the spelling R uses.
    	 * Nothing here combines them into a state list, so code that wants a different color per
    	 * state must pick each one.
    	 */
    	public static final int downLoadBackFocus  = R.color.downLoadBackFocus;
    	public static final int downLoadBackNomal  = R.color.downLoadBackNomal;
    	public static final int downLoadBackPressed  = R.color.downLoadBackPressed;
    	public static final int downLoadTextNomal  = R.color.downLoadTextNomal;
    	public static final int downLoadTextPressed  = R.color.downLoadTextPressed;
    	public static final int footbar_label_nomal   = R.color.footbar_label_nomal;
    	public static final int footbar_label_select  = R.color.footbar_label_select;
    	public static final int jkframe_title_text = R.color.jkframe_title_text;
    	/**
    	 * This field holds the id of the transparent color resource, which is non-zero like every
    	 * valid resource id. It is not Color.TRANSPARENT, whose value is 0, so the two cannot be
    	 * swapped in calls that expect either an id or a color.
    	 */
    	public static final int transparent 			= R.color.transparent;
    	public static final int color_download_content = R.color.color_download_content;
    	public static final int color_download_progress_rate = R.color.color_download_progress_rate;
    	public static final int color_download_status = R.color.color_download_status;
    	public static final int color_download_time = R.color.color_download_time;
    	/**
    	 * The name dialog_tiltle_blue is kept exactly as R spells it. Correcting it here alone
    	 * would leave the right-hand side pointing at a name R does not have.
    	 */
    	public static final int dialog_tiltle_blue = R.color.dialog_tiltle_blue;
    	public static final int bg_layout_notification = R.color.bg_layout_notification;
    	
    	/***login start***/
    	public static final int login_bg = R.color.login_bg;
    	/**
    	 * Several names in this block also appear in other nested classes, such as
    	 * login_send_verification, login_confirm_text, login_phone_num and visitor_upgrade_tips.
    	 * The nesting keeps them apart, and each is a different resource type with its own id, so
    	 * the class prefix decides which one a caller gets.
    	 */
    	public static final int login_confirm_text = R.color.login_confirm_text;
    	public static final int login_edit_hint = R.color.login_edit_hint;
    	public static final int login_edit_select = R.color.login_edit_select;
    	public static final int login_error_solid = R.color.login_error_solid;
    	public static final int login_error_stroke = R.color.login_error_stroke;
    	public static final int login_error_text = R.color.login_error_text;
    	public static final int login_footer_item_name = R.color.login_footer_item_name;
    	public static final int login_footer_text = R.color.login_footer_text;
    	public static final int login_footer_title = R.color.login_footer_title;
    	public static final int login_phone_num = R.color.login_phone_num;
    	public static final int login_send_verification = R.color.login_send_verification;
    	public static final int login_subtitle_button_text = R.color.login_subtitle_button_text;
    	public static final int login_title_bg = R.color.login_title_bg;
    	public static final int login_title_text_color = R.color.login_title_text_color;
    	public static final int login_verification_code_select = R.color.login_verification_code_select;
    	public static final int login_verification_code_unselect = R.color.login_verification_code_unselect;
    	/**
    	 * This has the same simple name as StringRes.visitor_upgrade_already_registered but is a
    	 * color id. If both are statically imported, an unqualified use is ambiguous and fails to
    	 * compile, so qualify it with the class name.
    	 */
    	public static final int visitor_upgrade_already_registered = R.color.visitor_upgrade_already_registered;
    	public static final int visitor_upgrade_bg = R.color.visitor_upgrade_bg;
    	public static final int visitor_upgrade_bottom = R.color.visitor_upgrade_bottom;
    	public static final int visitor_upgrade_confirm = R.color.visitor_upgrade_confirm;
    	public static final int visitor_upgrade_phone = R.color.visitor_upgrade_phone;
    	public static final int visitor_upgrade_tips = R.color.visitor_upgrade_tips;
    	public static final int visitor_upgrade_title = R.color.visitor_upgrade_title;

    	/***login end***/
    }	
	
	// 布局ID
	public static final class LayoutRes {
		/**
		 * Layout ids for LayoutInflater.inflate or Activity.setContentView. Each inflate call
		 * builds a new view tree, so IdRes lookups only find views inside a tree built from a
		 * layout that declares them.
		 */
		public static final int activity_native_login	 = R.layout.activity_native_login;
		public static final int activity_splash	 		 = R.layout.activity_splash;
		public static final int alipay					 = R.layout.alipay;
		public static final int alipay_title			 = R.layout.alipay_title;
		public static final int animation_view			 = R.layout.animation_view;
		
		public static final int footbar_item    = R.layout.footbar_item;
		/**
		 * loading_layout is a layout id. The IdRes entries loading_anim and loading_text are view
		 * ids, and they are found only if the inflated layout declares them.
		 */
		public static final int loading_layout  = R.layout.loading_layout;
		
		public static final int layout_notification = R.layout.layout_notification;
		
		/**
		 * The fg_ layouts are ordinary layout ids like the others in this class. The prefix adds
		 * no behaviour, and each still has to be inflated by whatever code uses it.
		 */
		public static final int fg_txz_login  = R.layout.fg_txz_login;
		public static final int fg_upgrade_account  = R.layout.fg_upgrade_account;
		public static final int fg_login_web  = R.layout.fg_login_web;
		
		/***login start***/
		public static final int dialog_visitor_upgrade = R.layout.dialog_visitor_upgrade;
		public static final int fg_fast_registration = R.layout.fg_fast_registration;
		/**
		 * fg_forget_pwd_1 to fg_forget_pwd_4 are four separate layouts. The digits are part of the
		 * names, and nothing in this class orders or links the four.
		 */
		public static final int fg_forget_pwd_1 = R.layout.fg_forget_pwd_1;
		public static final int fg_forget_pwd_2 = R.layout.fg_forget_pwd_2;
		public static final int fg_forget_pwd_3 = R.layout.fg_forget_pwd_3;
		public static final int fg_forget_pwd_4 = R.layout.fg_forget_pwd_4;
		public static final int fg_sms_registration = R.layout.fg_sms_registration;
		public static final int item_login_footer = R.layout.item_login_footer;
		public static final int view_login_edit = R.layout.view_login_edit;
		public static final int view_login_footer = R.layout.view_login_footer;
		public static final int view_login_title = R.layout.view_login_title;
		/***login end***/
		
	}
	
	//控件ID
	public static final class IdRes{
		/**
		 * View ids for findViewById. An id is found only in a view tree whose layout declares it,
		 * and the call returns null otherwise. The same id, such as title, can appear in several
		 * layouts, so every lookup must start from the right root.
		 */
		public static final int title  		   = R.id.title;
		public static final int left   		   = R.id.left;
		public static final int right  		   = R.id.right;
		public static final int top    		   = R.id.top;
		public static final int bottom 		   = R.id.bottom;
		/**
		 * R here is this package's generated class, so content is an id of this app. It is not
		 * android.R.id.content, and the two cannot be used in place of each other.
		 */
		public static final int content 	   = R.id.content;
		public static final int image 		   = R.id.image;
		public static final int name 		   = R.id.name;
		public static final int loading_anim   = R.id.loading_anim;
		public static final int loading_text   = R.id.loading_text;
		public static final int list 		   = R.id.list;
		/**
		 * img_1768 keeps its name exactly as R has it. It is a view id and a separate value from
		 * DrawableRes.login_1768 and DimenRes.login_1768_left, even though the names share digits.
		 */
		public static final int img_1768 	   = R.id.img_1768;
		public static final int btn_left   	   = R.id.btn_left;
		public static final int AlipayTitle    = R.id.AlipayTitle;
        /**
         * This id, the item_touch_helper dimensions and the RecyclerView styleable entries must
         * all exist in R, whichever resource set supplies them. If any name goes missing, this
         * class no longer compiles.
         */
        public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
        public static final int anim_bg   	   = R.id.anim_bg;
        
        public static final int webView 	   = R.id.webView;
        public static final int mainView 	   = R.id.mainView;
        public static final int root_view 	   = R.id.root_view;
        /**
         * There are six download_* view ids. Like every IdRes entry, a lookup returns null unless
         * it runs on a tree whose layout declares the id.
         */
        public static final int download_time = R.id.download_time;
        public static final int download_btn =R.id.download_btn;
        public static final int download_content =R.id.download_content;
        public static final int download_progress_bar = R.id.download_progress_bar;
        public static final int download_progress_rate = R.id.download_progress_rate;
        public static final int download_status = R.id.download_status;
		/**
		 * Generic ids such as edit, tv_title and btn_confirm may be declared in more than one
		 * layout. That is allowed, because each lookup is scoped to the tree it starts from.
		 */
		public static final int edit = R.id.edit;
		public static final int ib_close = R.id.ib_close;
		public static final int tv_right = R.id.tv_right;
		public static final int btn_next = R.id.btn_next;
		public static final int ll_identifier = R.id.ll_identifier;
		public static final int edit_identifier = R.id.edit_identifier;
		public static final int img_identifier = R.id.img_identifier;
		public static final int ll_password = R.id.ll_password;
		public static final int edit_password = R.id.edit_password;
		public static final int ll_phone = R.id.ll_phone;
		public static final int edit_phone = R.id.edit_phone;
		public static final int tv_phone = R.id.tv_phone;
		public static final int edit_verification = R.id.edit_verification;
		public static final int btn_verification = R.id.btn_verification;
		public static final int tv_title = R.id.tv_title;
		public static final int img_right = R.id.img_right;
		public static final int ll_content = R.id.ll_content;
		public static final int tv_tip = R.id.tv_tip;
		public static final int img_tip = R.id.img_tip;
		public static final int error_tip = R.id.error_tip;
		public static final int btn_right = R.id.btn_right;
		public static final int btn_return = R.id.btn_return;
		public static final int btn_change = R.id.btn_change;
		public static final int btn_confirm = R.id.btn_confirm;
		public static final int img_forget = R.id.img_forget;
		public static final int img_protocol = R.id.img_protocol;
		public static final int img_dividing = R.id.img_dividing;
		public static final int tv_new_pwd = R.id.tv_new_pwd;
		public static final int img_sms = R.id.img_sms;
		public static final int tv_footer_title = R.id.tv_footer_title;
		public static final int tv_footer_text = R.id.tv_footer_text;
		public static final int ll_footer_title = R.id.ll_footer_title;
		public static final int et_content = R.id.et_content;
		public static final int btn_login = R.id.btn_login;
		
		
        /*********底边栏***********/
        public static final int foot     = R.id.foot;
        /**
         * footbar_img and footbar_text are view ids. foot, on the line above, is declared in this
         * class as well, even though that line sits under a marker comment.
         */
        public static final int footbar_img   = R.id.footbar_img;
        public static final int footbar_text  = R.id.footbar_text;
        
        public static final int btn_refresh = R.id.btn_refresh;
	}
	
	//控件可绘制背景资源ID
	public static final class DrawableRes {
		/**
		 * Drawable ids for ContextCompat.getDrawable, Resources.getDrawable,
		 * ImageView.setImageResource or View.setBackgroundResource. A state drawable and its
		 * normal and selected images are separate entries, as with button_bg, button_bg_normal and
		 * button_bg_selected, so switching between them is the caller's job.
		 */
		public static final int ic_launcher = R.drawable.ic_launcher;
		
		/**
		 * The alipay_ drawables are ordinary ids like the rest. Their prefix matches layouts such
		 * as LayoutRes.alipay only by name; each type has its own id.
		 */
		public static final int alipay_dialog_bg_click = R.drawable.alipay_dialog_bg_click;
		public static final int alipay_dialog_bg_normal = R.drawable.alipay_dialog_bg_normal;
		public static final int alipay_dialog_button_colorlist = R.drawable.alipay_dialog_button_colorlist;
		public static final int alipay_dialog_button_submit = R.drawable.alipay_dialog_button_submit;
		public static final int alipay_dialog_cut_line = R.drawable.alipay_dialog_cut_line;
		public static final int alipay_dialog_split_h = R.drawable.alipay_dialog_split_h;
        public static final int alipay_dialog_split_v = R.drawable.alipay_dialog_split_v;
        public static final int alipay_popup_bg = R.drawable.alipay_popup_bg;
        public static final int alipay_refresh = R.drawable.alipay_refresh;
        public static final int alipay_refresh_button = R.drawable.alipay_refresh_button;
        public static final int alipay_refresh_push = R.drawable.alipay_refresh_push;
        public static final int alipay_title = R.drawable.alipay_title;
        public static final int alipay_title_background = R.drawable.alipay_title_background;
        public static final int app_bg = R.drawable.app_bg;
        
        /**
         * botton_charge_normal and botton_charge_selected keep the spelling R uses. The value a
         * field holds comes from the name on the right, not from the field name.
         */
        public static final int botton_charge_normal = R.drawable.botton_charge_normal;
        public static final int botton_charge_selected = R.drawable.botton_charge_selected;
        public static final int button_back_bg = R.drawable.button_back_bg;
        public static final int button_back_normal = R.drawable.button_back_normal;
        public static final int button_back_selected = R.drawable.button_back_selected;
        public static final int button_bg = R.drawable.button_bg;
        public static final int button_bg_normal = R.drawable.button_bg_normal;
        public static final int button_bg_selected = R.drawable.button_bg_selected;
        public static final int button_orange_bg = R.drawable.button_orange_bg;
        public static final int button_orange_normal = R.drawable.button_orange_normal;
        public static final int button_orange_selected = R.drawable.button_orange_selected;
        public static final int button_smspaysend_left_bg = R.drawable.button_smspaysend_left_bg;
        public static final int button_smspaysend_left_bg_normal = R.drawable.button_smspaysend_left_bg_normal;
        public static final int button_smspaysend_left_bg_selected = R.drawable.button_smspaysend_left_bg_selected;
        public static final int button_smspaysend_right_bg = R.drawable.button_smspaysend_right_bg;
        public static final int button_smspaysend_right_bg_normal = R.drawable.button_smspaysend_right_bg_normal;
        public static final int button_smspaysend_right_bg_selected = R.drawable.button_smspaysend_right_bg_selected;
        public static final int button_thirdparty_back = R.drawable.button_thirdparty_back;
        public static final int button_thirdparty_home = R.drawable.button_thirdparty_home;
        public static final int button_thirdparty_reload = R.drawable.button_thirdparty_reload;
        public static final int button_triangle = R.drawable.button_triangle;
        public static final int checkbox_off = R.drawable.checkbox_off;
        public static final int checkbox_on = R.drawable.checkbox_on;
        public static final int edittext_bg = R.drawable.edittext_bg;
        public static final int fail = R.drawable.fail;
        public static final int icon_download = R.drawable.icon_download;
        public static final int item_bg = R.drawable.item_bg;
        public static final int item_bg_bottom = R.drawable.item_bg_bottom;
        public static final int jkframe_app_bg = R.drawable.jkframe_app_bg;
        public static final int jkframe_prgress_loading_bg = R.drawable.jkframe_prgress_loading_bg;
        public static final int jkframe_progress_loading = R.drawable.jkframe_progress_loading;
        public static final int jkframe_title_bar_bg = R.drawable.jkframe_title_bar_bg;
        public static final int jkframe_title_bar_shadow = R.drawable.jkframe_title_bar_shadow;
        public static final int jkframe_title_bar_thirdparty_bg = R.drawable.jkframe_title_bar_thirdparty_bg;
        public static final int loading = R.drawable.loading;
        /**
         * loading_0 to loading_36 are 37 separate ids listed in text order, so loading_10 comes
         * before loading_2. There is no array of them. Code that wants them by number must list
         * the fields itself or look each one up by name, for example
         * Resources.getIdentifier("loading_" + i, "drawable", packageName).
         */
        public static final int loading_0 = R.drawable.loading_0;
        public static final int loading_1 = R.drawable.loading_1;
        public static final int loading_10 = R.drawable.loading_10;
        public static final int loading_11 = R.drawable.loading_11;
        public static final int loading_12 = R.drawable.loading_12;
        public static final int loading_13 = R.drawable.loading_13;
        public static final int loading_14 = R.drawable.loading_14;
        public static final int loading_15 = R.drawable.loading_15;
        public static final int loading_16 = R.drawable.loading_16;
        public static final int loading_17 = R.drawable.loading_17;
        public static final int loading_18 = R.drawable.loading_18;
        public static final int loading_19 = R.drawable.loading_19;
        public static final int loading_2 = R.drawable.loading_2;
        public static final int loading_20 = R.drawable.loading_20;
        public static final int loading_21 = R.drawable.loading_21;
        public static final int loading_22 = R.drawable.loading_22;
        public static final int loading_23 = R.drawable.loading_23;
        public static final int loading_24 = R.drawable.loading_24;
        public static final int loading_25 = R.drawable.loading_25;
        public static final int loading_26 = R.drawable.loading_26;
        public static final int loading_27 = R.drawable.loading_27;
        public static final int loading_28 = R.drawable.loading_28;
        public static final int loading_29 = R.drawable.loading_29;
        public static final int loading_3 = R.drawable.loading_3;
        public static final int loading_30 = R.drawable.loading_30;
        public static final int loading_31 = R.drawable.loading_31;
        public static final int loading_32 = R.drawable.loading_32;
        public static final int loading_33 = R.drawable.loading_33;
        public static final int loading_34 = R.drawable.loading_34;
        public static final int loading_35 = R.drawable.loading_35;
        public static final int loading_36 = R.drawable.loading_36;
        public static final int loading_4 = R.drawable.loading_4;
        public static final int loading_5 = R.drawable.loading_5;
        public static final int loading_6 = R.drawable.loading_6;
        public static final int loading_7 = R.drawable.loading_7;
        public static final int loading_8 = R.drawable.loading_8;
        public static final int loading_9 = R.drawable.loading_9;
        /**
         * This has the same simple name as IdRes.loading_text but is a drawable id. Passing it to
         * findViewById would find nothing, so always qualify which class is meant.
         */
        public static final int loading_text = R.drawable.loading_text;
        public static final int pay_mode_alipay_bg = R.drawable.pay_mode_alipay_bg;
        public static final int pay_mode_sms_bg = R.drawable.pay_mode_sms_bg;
        public static final int paymode_text_bg = R.drawable.paymode_text_bg;
        public static final int recharge_explaint = R.drawable.recharge_explaint;
        public static final int sms_pay_explaint = R.drawable.sms_pay_explaint;
        public static final int sms_pay_submit_left_bg = R.drawable.sms_pay_submit_left_bg;
        public static final int sms_pay_submit_right_bg = R.drawable.sms_pay_submit_right_bg;
        public static final int spinner_bg = R.drawable.spinner_bg;
        public static final int success = R.drawable.success;
        public static final int telephone_number_icon = R.drawable.telephone_number_icon;
        public static final int tab_normal = R.drawable.tab_normal;
        public static final int tab_selected = R.drawable.tab_selected;
        
        /***登陆页面start***/
        public static final int login_1768 = R.drawable.login_1768;
        public static final int login_account_clear = R.drawable.login_account_clear;
        public static final int login_agree = R.drawable.login_agree;
        public static final int login_back = R.drawable.login_back;
        /**
         * login_btn_verification_bg and its _ban and _normal variants are three ids. Showing one
         * or another is done by the caller, for example through setBackgroundResource.
         */
        public static final int login_btn_verification_bg = R.drawable.login_btn_verification_bg;
        public static final int login_btn_verification_bg_ban = R.drawable.login_btn_verification_bg_ban;
        public static final int login_btn_verification_bg_normal = R.drawable.login_btn_verification_bg_normal;
        public static final int login_dividing_line = R.drawable.login_dividing_line;
        public static final int login_dividing_line_landscape = R.drawable.login_dividing_line_landscape;
        public static final int login_edit_bg = R.drawable.login_edit_bg;
        public static final int login_edit_bg_select = R.drawable.login_edit_bg_select;
        public static final int login_edit_bg_unselect = R.drawable.login_edit_bg_unselect;
        public static final int login_error_bg = R.drawable.login_error_bg;
        public static final int login_error_img = R.drawable.login_error_img;
        public static final int login_fast_sms_regist = R.drawable.login_fast_sms_regist;
        public static final int login_forget_password = R.drawable.login_forget_password;
        public static final int login_identifier_img = R.drawable.login_identifier_img;
        public static final int login_identifier_sample = R.drawable.login_identifier_sample;
        public static final int login_pass_icon = R.drawable.login_pass_icon;
        public static final int login_pass_regist_protocol = R.drawable.login_pass_regist_protocol;
        public static final int login_password_eye = R.drawable.login_password_eye;
        public static final int login_password_img = R.drawable.login_password_img;
        public static final int login_phone_num_img = R.drawable.login_phone_num_img;
        public static final int login_successfully_modified = R.drawable.login_successfully_modified;
        public static final int login_title_right_btn = R.drawable.login_title_right_btn;
        public static final int login_verification_code_tip = R.drawable.login_verification_code_tip;
        public static final int login_visitor_icon = R.drawable.login_visitor_icon;
        /**
         * visitor_upgrade_bg also exists as ColorRes.visitor_upgrade_bg. Here it is a drawable id,
         * which setBackgroundResource accepts; the color id would first need resolving to a color
         * value.
         */
        public static final int visitor_upgrade_bg = R.drawable.visitor_upgrade_bg;
        public static final int visitor_upgrade_bottom_bg = R.drawable.visitor_upgrade_bottom_bg;
        public static final int visitor_upgrade_change = R.drawable.visitor_upgrade_change;
        public static final int visitor_upgrade_close = R.drawable.visitor_upgrade_close;
        public static final int visitor_upgrade_login = R.drawable.visitor_upgrade_login;
                /***登陆页面end***/
        
	}

	//尺寸资源ID
	public static final class DimenRes {
		
	    /**
	     * Dimension ids. Convert them with Resources.getDimension (pixels as a float),
	     * getDimensionPixelSize (rounded, and at least 1 for a non-zero size) or
	     * getDimensionPixelOffset (truncated). A dp value scales with density; for example, a 24dp
	     * resource gives 48 pixels at density 2.
	     */
	    public static final int item_touch_helper_max_drag_scroll_per_frame = 
	    		R.dimen.item_touch_helper_max_drag_scroll_per_frame;
	    public static final int item_touch_helper_swipe_escape_max_velocity = 
	    		R.dimen.item_touch_helper_swipe_escape_max_velocity;
	    public static final int item_touch_helper_swipe_escape_velocity = 
	    		R.dimen.item_touch_helper_swipe_escape_velocity;
		/**
		 * The title text size id gives pixels after getDimension. Passing that float to
		 * TextView.setTextSize(float) reads it as sp, so use
		 * setTextSize(TypedValue.COMPLEX_UNIT_PX, size) to keep the value unscaled.
		 */
		public static final int jkframe_titlebar_title_max_width = R.dimen.jkframe_titlebar_title_max_width;
		public static final int jkframe_titlebar_title_text_size = R.dimen.jkframe_titlebar_title_text_size;
		public static final int login_1768_left = R.dimen.login_1768_left;
		public static final int login_back_height = R.dimen.login_back_height;
		public static final int login_back_left = R.dimen.login_back_left;
		public static final int login_back_width = R.dimen.login_back_width;
		public static final int login_confirm_text = R.dimen.login_confirm_text;
		public static final int login_edit_content_height = R.dimen.login_edit_content_height;
		public static final int login_edit_dividing = R.dimen.login_edit_dividing;
		public static final int login_edit_height = R.dimen.login_edit_height;
		public static final int login_edit_height_max = R.dimen.login_edit_height_max;
		public static final int login_edit_height_min = R.dimen.login_edit_height_min;
		public static final int login_edit_hint = R.dimen.login_edit_hint;
		public static final int login_edit_input_height = R.dimen.login_edit_input_height;
		/**
		 * login_edit_margin_1 to login_edit_margin_5 are five separate ids. The digits are part of
		 * the names and say nothing about size order.
		 */
		public static final int login_edit_margin_1 = R.dimen.login_edit_margin_1;
		public static final int login_edit_margin_2 = R.dimen.login_edit_margin_2;
		public static final int login_edit_margin_3 = R.dimen.login_edit_margin_3;
		public static final int login_edit_margin_4 = R.dimen.login_edit_margin_4;
		public static final int login_edit_margin_5 = R.dimen.login_edit_margin_5;
		public static final int login_edit_margin_left = R.dimen.login_edit_margin_left;
		public static final int login_edit_right_padding = R.dimen.login_edit_right_padding;
		public static final int login_edit_width_max = R.dimen.login_edit_width_max;
		public static final int login_edit_width_mid = R.dimen.login_edit_width_mid;
		public static final int login_edit_width_min = R.dimen.login_edit_width_min;
		public static final int login_error_tip = R.dimen.login_error_tip;
		public static final int login_error_tip_height = R.dimen.login_error_tip_height;
		public static final int login_error_tip_left = R.dimen.login_error_tip_left;
		public static final int login_error_tip_mid = R.dimen.login_error_tip_mid;
		/**
		 * login_fist_margin_top and login_foot_img_bootom keep the spelling R uses. Changing a
		 * field name alone breaks only callers, but changing the right side breaks this class.
		 */
		public static final int login_fist_margin_top = R.dimen.login_fist_margin_top;
		public static final int login_foot_bottom = R.dimen.login_foot_bottom;
		public static final int login_foot_height = R.dimen.login_foot_height;
		public static final int login_foot_img_bootom = R.dimen.login_foot_img_bootom;
		public static final int login_foot_item_height = R.dimen.login_foot_item_height;
		public static final int login_foot_item_img_width = R.dimen.login_foot_item_img_width;
		public static final int login_foot_item_layout_width = R.dimen.login_foot_item_layout_width;
		public static final int login_foot_item_margin = R.dimen.login_foot_item_margin;
		public static final int login_foot_item_width = R.dimen.login_foot_item_width;
		public static final int login_foot_left = R.dimen.login_foot_left;
		public static final int login_foot_list_height = R.dimen.login_foot_list_height;
		public static final int login_foot_list_width = R.dimen.login_foot_list_width;
		public static final int login_foot_right = R.dimen.login_foot_right;
		public static final int login_foot_right_bootom = R.dimen.login_foot_right_bootom;
		public static final int login_foot_text_top = R.dimen.login_foot_text_top;
		public static final int login_foot_tip_margin = R.dimen.login_foot_tip_margin;
		public static final int login_foot_top = R.dimen.login_foot_top;
		public static final int login_footer_name = R.dimen.login_footer_name;
		public static final int login_footer_text = R.dimen.login_footer_text;
		public static final int login_footer_title = R.dimen.login_footer_title;
		/**
		 * These are seven separate ids: login_forget_margin_top, then login_forget_margin_top1 to
		 * login_forget_margin_top6. The bare name is its own entry, not a top0.
		 */
		public static final int login_forget_margin_top = R.dimen.login_forget_margin_top;
		public static final int login_forget_margin_top1 = R.dimen.login_forget_margin_top1;
		public static final int login_forget_margin_top2 = R.dimen.login_forget_margin_top2;
		public static final int login_forget_margin_top3 = R.dimen.login_forget_margin_top3;
		public static final int login_forget_margin_top4 = R.dimen.login_forget_margin_top4;
		public static final int login_forget_margin_top5 = R.dimen.login_forget_margin_top5;
		public static final int login_forget_margin_top6 = R.dimen.login_forget_margin_top6;
		public static final int login_forget_padding = R.dimen.login_forget_padding;
		public static final int login_identifier_height = R.dimen.login_identifier_height;
		public static final int login_identifier_width = R.dimen.login_identifier_width;
		public static final int login_main_title = R.dimen.login_main_title;
		public static final int login_modified_succeed = R.dimen.login_modified_succeed;
		public static final int login_phone_num = R.dimen.login_phone_num;
		public static final int login_send_verification = R.dimen.login_send_verification;
		public static final int login_subtitle = R.dimen.login_subtitle;
		public static final int login_subtitle_button_height = R.dimen.login_subtitle_button_height;
		public static final int login_subtitle_button_padding = R.dimen.login_subtitle_button_padding;
		public static final int login_subtitle_button_radius = R.dimen.login_subtitle_button_radius;
		public static final int login_subtitle_button_right = R.dimen.login_subtitle_button_right;
		public static final int login_subtitle_button_text = R.dimen.login_subtitle_button_text;
		public static final int login_subtitle_button_width = R.dimen.login_subtitle_button_width;
		public static final int login_subtitle_right = R.dimen.login_subtitle_right;
		public static final int login_title_height = R.dimen.login_title_height;
		/**
		 * The visitor_upgrade dimensions come in sets: horizontal margins 1 and 2, vertical
		 * margins 1 to 4, plus sizes for the title, tips, phone and confirm parts. Each is a
		 * single id converted on its own.
		 */
		public static final int visitor_upgrade_bottom = R.dimen.visitor_upgrade_bottom;
		public static final int visitor_upgrade_close_margin = R.dimen.visitor_upgrade_close_margin;
		public static final int visitor_upgrade_confirm_height = R.dimen.visitor_upgrade_confirm_height;
		public static final int visitor_upgrade_confirm_size = R.dimen.visitor_upgrade_confirm_size;
		public static final int visitor_upgrade_confirm_width = R.dimen.visitor_upgrade_confirm_width;
		public static final int visitor_upgrade_height = R.dimen.visitor_upgrade_height;
		public static final int visitor_upgrade_horizontal_margin_1 = R.dimen.visitor_upgrade_horizontal_margin_1;
		public static final int visitor_upgrade_horizontal_margin_2 = R.dimen.visitor_upgrade_horizontal_margin_2;
		public static final int visitor_upgrade_phone_size = R.dimen.visitor_upgrade_phone_size;
		public static final int visitor_upgrade_tips_size = R.dimen.visitor_upgrade_tips_size;
		public static final int visitor_upgrade_tips_width = R.dimen.visitor_upgrade_tips_width;
		public static final int visitor_upgrade_title_size = R.dimen.visitor_upgrade_title_size;
		public static final int visitor_upgrade_vertical_margin_1 = R.dimen.visitor_upgrade_vertical_margin_1;
		public static final int visitor_upgrade_vertical_margin_2 = R.dimen.visitor_upgrade_vertical_margin_2;
		public static final int visitor_upgrade_vertical_margin_3 = R.dimen.visitor_upgrade_vertical_margin_3;
		public static final int visitor_upgrade_vertical_margin_4 = R.dimen.visitor_upgrade_vertical_margin_4;
		public static final int visitor_upgrade_width = R.dimen.visitor_upgrade_width;

	}			
	/**
	 * Style and theme ids. Activity.setTheme must run before setContentView to affect the views it
	 * inflates. A dialog theme such as VisitorUpgradeDialog is passed as an id, for example to new
	 * Dialog(context, themeResId).
	 */
	public static final class Style{
	    public static final int AppBaseTheme  	= R.style.AppBaseTheme;
	    public static final int AppTheme 	  	= R.style.AppTheme;
	    public static final int AlertDialog     = R.style.AlertDialog;
	    public static final int jkframe_Theme 	= R.style.jkframe_Theme;
	    public static final int jkframe_Theme_FullScreen 	= R.style.jkframe_Theme_FullScreen;
	    public static final int jkframe_ListTheme 	= R.style.jkframe_ListTheme;
	    public static final int jkframe_TextTheme 	= R.style.jkframe_TextTheme;
	    public static final int jkframe_main = R.style.jkframe_main;
	    public static final int VisitorUpgradeDialog = R.style.VisitorUpgradeDialog;
	}
	
    /**
     * Attribute tables for custom views. An int[] such as Panel is passed to
     * Context.obtainStyledAttributes, and each Panel_* int is an index into the returned
     * TypedArray, not a resource id. The array is the same object R holds, because assignment
     * copies only the reference, so writing into it would change R.styleable.Panel too.
     */
    public static final class Styleable {
		public static final int[] Panel = R.styleable.Panel;
		/**
		 * This is an index. For example, a.getInt(Panel_animationDuration, fallback) reads that
		 * attribute from TypedArray a, and the TypedArray must be recycled once all attributes are
		 * read.
		 */
		public static final int Panel_animationDuration = R.styleable.Panel_animationDuration;
		public static final int Panel_closedHandle = R.styleable.Panel_closedHandle;
		public static final int Panel_content = R.styleable.Panel_content;
		public static final int Panel_handle = R.styleable.Panel_handle;
		public static final int Panel_linearFlying = R.styleable.Panel_linearFlying;
		public static final int Panel_openedHandle = R.styleable.Panel_openedHandle;
		public static final int Panel_position = R.styleable.Panel_position;
		/**
		 * Panel_weight, like every Panel_* value, is only valid with a TypedArray obtained from
		 * the Panel table. Using it with the RecyclerView table would read whatever attribute sits
		 * at that position.
		 */
		public static final int Panel_weight = R.styleable.Panel_weight;
		
		/**
		 * The RecyclerView table works the same way. RecyclerView_android_orientation is the index
		 * of the framework attribute android:orientation inside that table, and the other entries
		 * index the table's own attributes.
		 */
		public static final int[] RecyclerView = R.styleable.RecyclerView;
		public static final int RecyclerView_android_orientation = R.styleable.RecyclerView_android_orientation;
		public static final int RecyclerView_layoutManager = R.styleable.RecyclerView_layoutManager;
		public static final int RecyclerView_reverseLayout = R.styleable.RecyclerView_reverseLayout;
		public static final int RecyclerView_spanCount = R.styleable.RecyclerView_spanCount;
		/**
		 * The RecyclerView_* indexes, like the Panel_* ones, depend on the order of attributes in
		 * their table. That order is fixed by R in each build, so always use these constants and
		 * never hard-code a number.
		 */
		public static final int RecyclerView_stackFromEnd = R.styleable.RecyclerView_stackFromEnd;
    }
}
