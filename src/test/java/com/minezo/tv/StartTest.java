package com.minezo.tv;

import static org.junit.Assert.*;

import com.minezo.tv.apps.LTVApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import repository.ChannelRepository;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void connectingFillsTheRepositoryAndOpensHome() {
        TestSupport.connect();
        assertFalse(LTVApp.recentItems.isEmpty());
        assertFalse(ChannelRepository.getInstance().getChannelsByCategory(
                (com.minezo.tv.models.CategoryModel) LTVApp.recentItems.get(2), "", false, 0).isEmpty());
    }
}
