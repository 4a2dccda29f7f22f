package com.melverio.samajapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.melverio.samajapp.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedConfigTest {

    private SharedConfig config;

    @Before
    public void setUp() {
        TestServer.resetApp();
        config = SharedConfig.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void unsetValuesReadAsSignedOut() {
        assertFalse(config.isLogin());
        assertNull(config.getUserContact());
        assertEquals("", config.getApprove_status());
    }

    @Test
    public void clearForgetsTheSignedInMember() {
        config.setLogin(true);
        config.setUserContact("9800000001");
        config.setApprove_status("1");
        config.setmember_type("2");
        assertTrue(config.isLogin());
        assertEquals("2", config.gemember_type());

        config.clear();

        assertFalse(config.isLogin());
        assertNull(config.getUserContact());
        assertEquals("", config.getApprove_status());
    }
}
