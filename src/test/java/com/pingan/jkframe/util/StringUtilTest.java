package com.pingan.jkframe.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.pingan.jkframe.util.StringUtil.PasswordReturnCode;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void passwordIsCheckedAgainstAShortUsername() {
        assertEquals(PasswordReturnCode.OK, StringUtil.checkPassword("abc12", "xy9q7w"));
        assertEquals(PasswordReturnCode.ERROR_SAME_AS_USERNAME, StringUtil.checkPassword("abc12", "abc12x"));
    }

    @Test
    public void yuanAmountsKeepTheirCents() {
        assertEquals(1250, StringUtil.parseYuan("12.5"));
        assertEquals(1205, StringUtil.parseYuan("12.05"));
        try {
            StringUtil.parseYuan("1.123");
            fail("three fraction digits accepted");
        } catch (IllegalArgumentException expected) {
        }
        assertEquals("-0.05", StringUtil.formatYuan(-5));
        assertEquals("-12.50", StringUtil.formatYuan(-1250));
    }
}
