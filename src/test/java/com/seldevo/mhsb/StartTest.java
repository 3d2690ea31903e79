/*
 * Checks app start and the home screen. The splash screen, with no stored user, saves a start-info
 * record and then opens the home screen. The home pager has two pages, and its cloud-shopping
 * entry sends a logged-out user to login while the cart entry needs no login.
 */
package com.seldevo.mhsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.seldevo.mhsb.activity.CloudShoppingListActivity;
import com.seldevo.mhsb.activity.MallIndexActivity;
import com.seldevo.mhsb.activity.ShoppingCartActivity;
import com.seldevo.mhsb.activity.SplashActivity;
import com.seldevo.mhsb.activity.UserLoginActivity;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.start.bean.vo.StartInfoVo;
import com.seldevo.mhsb.bean.user.bean.vo.UserInfoVo;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends ShopTestBase {

    @Test
    public void splashWithoutStoredUserSavesStartImageAndOpensHome() throws Exception {
        // The controller is kept so the same activity instance is checked after the asynchronous
        // start work ends.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> {
            // Steps the clock 500 ms per poll so the splash screen's delayed hand-over can run.
            idleFor(500);
            return splash.get().isFinishing();
        });
        // The start-info record is saved before the hand-over, so it exists once the splash screen
        // finishes.
        assertNotNull(DataSupport.findLast(StartInfoVo.class));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MallIndexActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void homeShowsIndexAndUserCenterPages() {
        MallIndexActivity home = Robolectric.buildActivity(MallIndexActivity.class).setup().get();
        ViewPager pager = home.viewPager;
        // Page 0 is the index page and page 1 is the user center.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("我的", pager.getAdapter().getPageTitle(1));
        // the index page's entries: cloud shopping asks for a login first, the cart does not
        home.findViewById(R.id.btn_mall_index_cloud_shopping).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btn_mall_index_shopping_cart).performClick();
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Any non-null session user counts as logged in for this entry, so an empty UserInfoVo is
        // enough.
        MallApplication.user = new UserInfoVo();
        home.findViewById(R.id.btn_mall_index_cloud_shopping).performClick();
        assertEquals(CloudShoppingListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
