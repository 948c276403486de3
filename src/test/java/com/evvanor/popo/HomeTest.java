/*
 * Drives the signed-in home screen through AppDriver against a store the tests seed first. home()
 * grants the location permission, simulates a GPS fix, sets the geocoder's answer and signs in,
 * then waits until the tab shows the city. page() and button1() reach into the main screen's
 * ViewPager for a tab's list and the bar above the pages. Holding the store's monitor holds back
 * the server's replies, so a test can act in the gap between a request and its answer. refused()
 * clears a user's token under that monitor for a block of steps and restores it afterwards.
 */
package com.evvanor.popo;

import static com.evvanor.popo.AppDriver.SERVER;
import static com.evvanor.popo.AppDriver.answered;
import static com.evvanor.popo.AppDriver.click;
import static com.evvanor.popo.AppDriver.dialogWith;
import static com.evvanor.popo.AppDriver.leave;
import static com.evvanor.popo.AppDriver.look;
import static com.evvanor.popo.AppDriver.next;
import static com.evvanor.popo.AppDriver.returnResult;
import static com.evvanor.popo.AppDriver.row;
import static com.evvanor.popo.AppDriver.texts;
import static com.evvanor.popo.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.services.geocoder.GeocodeSearch;
import com.evvanor.popo.activity.ManFriendDetailActivity;
import com.evvanor.popo.activity.OpenVipActivity;
import com.evvanor.popo.activity.PushListActivity;
import com.evvanor.popo.activity.SeenMeActivity;
import com.evvanor.popo.activity.WemanFriendDetailActivity;
import com.evvanor.popo.adapter.FragmentAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import popo.server.Store;

/**
 * The home tab locates the device and picks a city, its three lists browse, refresh and
 * load more, a user opens through the looked gate, and the push badge and list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {
    /**
     * Indexes into the pager's FragmentAdapter that page() takes, in the order the three lists sit
     * there.
     */
    private static final int RECOMMENDED = 0, NEW = 1, NEARBY = 2;

    /**
     * The Chengdu woman shows on the nearby list because she sits at the device's own coordinates.
     * An empty geocoder answer for 绵阳市 must give an error toast and leave the city screen open.
     * Only the second tap, with an address, closes it.
     */
    @Test
    public void locateShowsTheCityAndAnotherCityIsPicked() {
        SERVER.store().addUser("13100000011", 0, "成都小雨", 501, 104.07, 30.67);
        SERVER.store().addUser("13100000012", 0, "绵阳小雪", 502, 104.68, 31.47);
        Activity main = home("13100000010", 1, "成都市", 104.07, 30.67);
        assertTrue(texts(main).contains("成都市"));
        waitFor(() -> texts(page(main, NEARBY)).contains("成都小雨"));

        click(button1(main, R.id.selAdress));
        Activity cities = next();
        waitFor(() -> texts(cities).contains("四川省"));
        assertTrue(texts(cities).contains("当前定位: 成都市"));
        click(row(cities.findViewById(R.id.recyclerCity), "四川省"));
        waitFor(() -> texts(cities).containsAll(List.of("成都市", "绵阳市")));
        // The geocoder answer is set before the tap because the city row consults it when clicked;
        // an empty list is the failing case.
        answerGeocoder(Collections.emptyList());
        click(row(cities.findViewById(R.id.recyclerCity), "绵阳市"));
        assertEquals("地址名出错", ShadowToast.getTextOfLatestToast());
        answerGeocoder(Collections.singletonList(address("绵阳市", 104.68, 31.47)));
        click(row(cities.findViewById(R.id.recyclerCity), "绵阳市"));
        waitFor(cities::isFinishing);
        // Each screen is built on its own by the driver, so the city screen's result must be
        // handed to main explicitly.
        returnResult(main, cities);

        assertTrue(texts(button1(main, R.id.text)).contains("绵阳市"));
        RecyclerView nearby = page(main, NEARBY).findViewById(R.id.recycler);
        waitFor(() -> nearby.getChildCount() > 0 && texts(nearby.getChildAt(0)).contains("绵阳小雪"));
        // The device and 绵阳小雪 share coordinates, so her distance is zero and shows as <1km.
        assertTrue(texts(page(main, NEARBY)).contains("<1km"));
    }

    @Test
    public void listsBrowseRefreshAndLoadMore() {
        // 41 women, one more than a page of 40, so page 2 of the new list holds exactly one, the
        // oldest.
        seedWomen("131000001", "西安女", 41, 601, 108.94, 34.34);
        Activity main = home("13100000100", 1, "西安市", 108.94, 34.34);
        waitFor(() -> texts(page(main, NEW)).contains("西安女41") && texts(page(main, RECOMMENDED)).contains("西安女1")
                && texts(page(main, NEARBY)).contains("<1km"));
        RecyclerView fresh = page(main, NEW).findViewById(R.id.recycler);
        assertEquals(40, fresh.getAdapter().getItemCount());

        ((SmartRefreshLayout) page(main, NEW).findViewById(R.id.refresh)).autoLoadmore();
        waitFor(() -> fresh.getAdapter().getItemCount() > 40);
        // Row 40 is the first row of page 2. Scrolling there lays it out so texts() can see 西安女1.
        fresh.scrollToPosition(40);
        waitFor(() -> texts(fresh).contains("西安女1"));

        // A user added after loading more must appear on top after a refresh, and the list drops
        // back to one page of 40.
        SERVER.store().addUser("13100000199", 0, "西安新人", 601, 108.94, 34.34);
        ((SmartRefreshLayout) page(main, NEW).findViewById(R.id.refresh)).autoRefresh();
        waitFor(() -> fresh.getAdapter().getItemCount() == 40);
        fresh.scrollToPosition(0);
        waitFor(() -> texts(fresh).contains("西安新人"));
    }

    /** A new place shows the first page again, not the page that loading more reached. */
    @Test
    public void newCityAfterLoadingMoreShowsTheFirstPage() {
        // 41 women push both NEW and NEARBY past one page, so each has loaded page 2 before the
        // city changes.
        seedWomen("131000002", "杭州女", 41, 401, 120.2, 30.3);
        SERVER.store().addUser("13100000299", 0, "东莞女", 303, 113.75, 23.05);
        Activity main = home("13100000200", 1, "杭州市", 120.2, 30.3);
        for (int i : new int[]{NEW, NEARBY}) {
            RecyclerView list = page(main, i).findViewById(R.id.recycler);
            waitFor(() -> list.getAdapter().getItemCount() == 40);
            ((SmartRefreshLayout) page(main, i).findViewById(R.id.refresh)).autoLoadmore();
            waitFor(() -> list.getAdapter().getItemCount() > 40);
        }

        // Moving to 东莞市 must restart both lists from their first page instead of appending a
        // third.
        returnResult(main, pickCity(main, "广东省", address("东莞市", 113.75, 23.05)));

        // She is the newest and the nearest: the top of both first pages (the lists stand empty until they come).
        for (int i : new int[]{NEW, NEARBY}) {
            RecyclerView list = page(main, i).findViewById(R.id.recycler);
            waitFor(() -> list.getAdapter().getItemCount() == 40 && list.getChildCount() > 0 && texts(list.getChildAt(0)).contains("东莞女"));
        }
    }

    /** A list emptied for a new place or by a refused refresh lets go of its tiles at once. */
    @Test
    public void emptiedListsLetGoOfTheirTiles() {
        SERVER.store().addUser("13100000701", 0, "西安小丽", 601, 108.94, 34.34);
        SERVER.store().addUser("13100000702", 0, "成都小丽", 501, 104.07, 30.67);
        Activity main = home("13100000700", 1, "西安市", 108.94, 34.34);
        // Indexed by the RECOMMENDED/NEW/NEARBY constants. The enhanced-for variable is
        // effectively final per pass, so the lambda can capture i.
        RecyclerView[] lists = new RecyclerView[3];
        for (int i : new int[]{RECOMMENDED, NEW, NEARBY}) {
            lists[i] = page(main, i).findViewById(R.id.recycler);
            waitFor(() -> lists[i].getChildCount() > 0);
        }
        Activity cities = pickCity(main, "四川省", address("成都市", 104.07, 30.67));
        // The stand-in answers nothing meanwhile: a tap on a tile before the new place's lists come opens nothing.
        synchronized (SERVER.store()) {
            // The city change and the taps share one hold on the monitor, so every tap lands while
            // the new place's lists are still unanswered.
            returnResult(main, cities);
            for (RecyclerView list : lists) {
                list.getChildAt(0).performClick();
            }
        }
        // Only after every queued reply's callback has run can the test be sure that no tap
        // started a screen.
        answered();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        for (RecyclerView list : lists) {
            waitFor(() -> list.getChildCount() > 0);
        }
        // With the token cleared, all three refreshes come back refused; each list must then lose
        // its tiles and the screen show 请先登录.
        refused("13100000700", () -> {
            for (int i : new int[]{RECOMMENDED, NEW, NEARBY}) {
                ((SmartRefreshLayout) page(main, i).findViewById(R.id.refresh)).autoRefresh();
            }
            answered();
        });
        for (RecyclerView list : lists) {
            waitFor(() -> list.getChildCount() == 0);
        }
        assertTrue(texts(main).contains("请先登录"));
        for (RecyclerView list : lists) {
            assertEquals(0, list.getChildCount());
        }
    }

    /** A refused load-more is asked for again, so its page is not skipped. */
    @Test
    public void refusedLoadMoreAsksForTheSamePageAgain() {
        seedWomen("131000008", "深圳女", 41, 302, 114.06, 22.54);
        Activity main = home("13100000800", 1, "深圳市", 114.06, 22.54);
        RecyclerView list = page(main, NEW).findViewById(R.id.recycler);
        SmartRefreshLayout refresh = page(main, NEW).findViewById(R.id.refresh);
        waitFor(() -> list.getAdapter().getItemCount() == 40);
        // Load-more is refused once. With 41 women, page 1 holds 深圳女41 down to 深圳女2. If the page
        // number advanced anyway, the next load would ask for page 3 and 深圳女1 would never appear.
        refused("13100000800", () -> {
            refresh.autoLoadmore();
            answered();
        });
        refresh.autoLoadmore();
        // Page 2 starts with the oldest of them.
        waitFor(() -> list.getAdapter().getItemCount() > 40);
        list.scrollToPosition(40);
        waitFor(() -> texts(list).contains("深圳女1"));
    }

    /** Leaving the home screen before the first fix stops locating, so no fix reaches its closed tabs. */
    @Test
    public void leavingBeforeTheFirstFixStopsLocating() {
        SERVER.store().addUser("13100000900", 1, "早走", 601, 108.94, 34.34);
        Activity main = AppDriver.signIn("13100000900");
        leave(main);
        answered();
        // A second of the app's clock lets anything still due run. In
        // locationRefusedKeepsTheCityPickerShut, the same sign-in without a granted permission
        // shows two failure toasts while the screen stays. Here the screen has left, so none may
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** Leaving the home screen while a tapped tile asks the looked gate opens nothing. */
    @Test
    public void leavingWhileATileAsksTheGateOpensNothing() {
        SERVER.store().addUser("13100000911", 0, "西安小晴", 601, 108.94, 34.34);
        Activity main = home("13100000910", 1, "西安市", 108.94, 34.34);
        RecyclerView list = page(main, RECOMMENDED).findViewById(R.id.recycler);
        waitFor(() -> list.getChildCount() > 0);
        // The lock holds back the gate's answer until the screen is destroyed, so the reply
        // reaches a screen that is gone.
        synchronized (SERVER.store()) {
            click(list.getChildAt(0));
            leave(main);
        }
        answered();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void userOpensThroughTheLookedGate() {
        Store.User seen = SERVER.store().addUser("13100000301", 0, "宁波一号", 402, 121.55, 29.87);
        String[] others = {"宁波二号", "宁波三号", "宁波四号"};
        for (int i = 0; i < others.length; i++) {
            // Phones 13100000302 to 13100000304, each 0.001° further east than the last, starting
            // at 121.552.
            SERVER.store().addUser("1310000030" + (i + 2), 0, others[i], 402, 121.552 + i / 1000.0, 29.87);
        }
        Activity main = home("13100000300", 1, "宁波市", 121.55, 29.87);
        waitFor(() -> texts(page(main, RECOMMENDED)).contains("宁波一号") && texts(page(main, NEW)).contains("宁波三号")
                && texts(page(main, NEARBY)).contains("宁波四号"));

        click(row(page(main, RECOMMENDED).findViewById(R.id.recycler), "宁波一号"));
        Activity profile = next();
        assertTrue(profile instanceof WemanFriendDetailActivity);
        // The profile receives the id as a String extra named userid.
        assertEquals("" + seen.id, profile.getIntent().getStringExtra("userid"));
        click(row(page(main, NEW).findViewById(R.id.recycler), "宁波二号"));
        assertTrue(next() instanceof WemanFriendDetailActivity);
        click(row(page(main, NEW).findViewById(R.id.recycler), "宁波三号"));
        assertTrue(next() instanceof WemanFriendDetailActivity);

        // Three new women a day are free for a man; the fourth asks for VIP.
        click(row(page(main, NEARBY).findViewById(R.id.recycler), "宁波四号"));
        Dialog vip = dialogWith(R.id.openVip);
        assertTrue(texts(vip.getWindow().getDecorView()).contains("开通VIP会员才能查看她的资料"));
        click(vip.findViewById(R.id.openVip));
        // The dialog must be closed by the tap, before OpenVipActivity is started.
        assertFalse(vip.isShowing());
        assertTrue(next() instanceof OpenVipActivity);
    }

    /** A woman opens a man's profile from a list and from who-saw-me without the looked gate. */
    @Test
    public void womanOpensMenWithoutTheGate() {
        Store.User him = SERVER.store().addUser("13100000401", 1, "成都阿强", 501, 104.07, 30.67);
        Activity main = home("13100000400", 0, "成都市", 104.07, 30.67);
        // look() needs her store user, which home() creates, so it follows home().
        look(him, SERVER.store().user("13100000400"));
        waitFor(() -> texts(page(main, RECOMMENDED)).contains("成都阿强"));
        click(row(page(main, RECOMMENDED).findViewById(R.id.recycler), "成都阿强"));
        // The started intent is read directly instead of through next(): the profile is only
        // checked as an intent, never built.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ManFriendDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("" + him.id, opened.getStringExtra("userid"));

        Activity seenMe = seenMe(main);
        waitFor(() -> texts(seenMe).contains("成都阿强"));
        click(row(seenMe.findViewById(R.id.recycler), "成都阿强"));
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ManFriendDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Opening a profile from who-saw-me also finishes that screen.
        assertTrue(seenMe.isFinishing());
    }

    @Test
    public void locationRefusedKeepsTheCityPickerShut() {
        SERVER.store().addUser("13100000500", 1, "无权限", 601, 108.94, 34.34);
        Activity main = AppDriver.signIn("13100000500");
        // Once from the moments tab, once from the home tab, each locating on its own.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("位置获取失败，请检查是否打开权限", ShadowToast.getTextOfLatestToast());
        // Without a fix the picker stays shut; the tap only adds a third toast and starts no
        // activity.
        click(button1(main, R.id.selAdress));
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("位置获取失败，请检查是否打开权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pushBadgeAndList() {
        Store.User me = SERVER.store().addUser("13100000600", 1, "有通知", 601, 108.94, 34.34);
        Store.Push push = new Store.Push();
        push.user_id = me.id;
        push.content = "审核通知";
        push.reason = "您的照片已通过审核";
        // Added before sign-in, so the badge's first query already finds it.
        SERVER.store().pushes.add(push);
        Activity main = home("13100000600", 1, "西安市", 108.94, 34.34);
        View badge = button1(main, R.id.pushnum);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);

        click(button1(main, R.id.pushBtn));
        Activity list = next();
        assertTrue(list instanceof PushListActivity);
        waitFor(() -> texts(list).containsAll(List.of("审核通知", "您的照片已通过审核")));
        // Viewing the list must hide the badge, checked on the same view found before.
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    /** Signs in the seeded user on a device located in the city; returns the main screen once laid out. */
    private static Activity home(String tel, int gender, String city, double longitude, double latitude) {
        // A user is seeded only if the test has not already done so, letting a test choose her
        // name and city first. The default always sits at Xi'an's coordinates, whatever city is
        // passed.
        if (SERVER.store().user(tel) == null) {
            SERVER.store().addUser(tel, gender, "我" + tel.substring(7), 601, 108.94, 34.34);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Permission, GPS fix and geocoder answer are all set before signIn, so the home tab finds
        // them ready when it starts locating.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        answerGeocoder(Collections.singletonList(address(city, longitude, latitude)));
        Activity main = AppDriver.signIn(tel);
        // The city label is waited for, so each test starts from a located home tab.
        waitFor(() -> texts(button1(main, R.id.text)).contains(city));
        return main;
    }

    /** Runs the steps while the stand-in refuses this user's token (its answers say 请先登录), then takes it again. */
    private static void refused(String tel, Runnable steps) {
        Store.User me = SERVER.store().user(tel);
        String token = me.token;
        synchronized (SERVER.store()) {
            me.token = null;
        }
        // The saved token is restored in finally, so a failing step does not leave the user
        // refused for later tests. Both writes hold the same monitor the replies are held back
        // with.
        try {
            steps.run();
        } finally {
            synchronized (SERVER.store()) {
                me.token = token;
            }
        }
    }

    /** Picks the province and, placed there by the geocoder, the city on the home tab's city screen; returns that closed screen. */
    private static Activity pickCity(Activity main, String province, Address city) {
        click(button1(main, R.id.selAdress));
        Activity cities = next();
        waitFor(() -> texts(cities).contains(province));
        click(row(cities.findViewById(R.id.recyclerCity), province));
        // Set just before the city row is tapped, since that tap is what consults the geocoder.
        answerGeocoder(Collections.singletonList(city));
        click(row(cities.findViewById(R.id.recyclerCity), city.getLocality()));
        waitFor(cities::isFinishing);
        return cities;
    }

    private static void answerGeocoder(List<Address> addresses) {
        // Sets the addresses that the Geocoder behind GeocodeSearch returns from a location
        // lookup, for every later lookup until set again.
        shadowOf(GeocodeSearch.geocoder(RuntimeEnvironment.getApplication())).setFromLocation(addresses);
    }

    private static Address address(String city, double longitude, double latitude) {
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        address.setAddressLine(0, city + "人民路1号");
        address.setLongitude(longitude);
        address.setLatitude(latitude);
        return address;
    }

    private static void seedWomen(String prefix, String name, int count, int city, double longitude, double latitude) {
        for (int i = 1; i <= count; i++) {
            // Latitude grows by 0.0001° per woman, so the 41st sits 0.0041° (about 450 m) north
            // and all stay under a kilometre. %02d pads i, so the phones run from prefix+"01" to
            // prefix+"41".
            SERVER.store().addUser(prefix + String.format("%02d", i), 0, name + i, city, longitude, latitude + i / 10000.0);
        }
    }

    private static Activity seenMe(Activity main) {
        click(main, R.id.radio4);
        // After the switch to the 我的 tab, form5Btn is waited for until it exists and shows,
        // because a tap on a missing view fails the test.
        waitFor(() -> main.findViewById(R.id.form5Btn) != null && main.findViewById(R.id.form5Btn).isShown());
        click(main, R.id.form5Btn);
        Activity seenMe = next();
        assertTrue(seenMe instanceof SeenMeActivity);
        return seenMe;
    }

    private static View button1(Activity main, int id) {
        // The city and push controls sit in the ViewPager's parent, outside the pages, so the
        // search starts there and not inside a fragment.
        return ((View) main.findViewById(R.id.ViewPager).getParent()).findViewById(id);
    }

    private static View page(Activity main, int index) {
        ViewPager pager = main.findViewById(R.id.ViewPager);
        // Waiting for three children means every page's fragment has a view before getView() is
        // read.
        waitFor(() -> pager.getChildCount() == 3);
        return ((FragmentAdapter) pager.getAdapter()).getItem(index).getView();
    }
}
