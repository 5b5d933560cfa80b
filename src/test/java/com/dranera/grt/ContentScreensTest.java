/*
 * Exercises the content screens reached from MainActivity: recommendations with a banner slider,
 * course search, the in-app web page, the about page, the customize-flow switch, and the report
 * form with its picture grid. After a tap, follow reads the intent Robolectric recorded and builds
 * the target activity from it. Several activities are recreated with rotate first, to check that
 * they rebuild with one fragment in their container. Loads from the stub server are awaited with
 * waitFor, and posted UI work is flushed by idling the main looper. A signed-in state is made by
 * inserting an active UserInfo straight into the store.
 */
package com.dranera.grt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dranera.grt.search.SearchResultAdapter;
import com.dranera.grt.store.UserInfo;
import com.dranera.grt.store.UserInfoStore;
import com.dranera.grt.ui.error.ErrorFragment;
import com.dranera.grt.ui.main.SearchFragment;
import com.dranera.grt.ui.misc.ReportActivity;
import com.dranera.grt.ui.misc.ReportAttachmentImagesAdapter;
import com.dranera.grt.ui.misc.ReportSuccessDialogFragment;
import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The content screens, run from MainActivity against the stub server and its stubs/server/courses.json. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest extends AppTestBase {
    /**
     * Switches tabs and checks that the container now holds SearchFragment, which hosts both the
     * recommendations and the search results.
     */
    private static MainActivity openRecommendationsTab() {
        MainActivity main = startMain();
        main.findViewById(R.id.main_tab_recommendations).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof SearchFragment);
        return main;
    }

    /** The activity the last tap asked for, checked and then started. */
    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the recorded intent, so each tap can be followed only
        // once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Building from the recorded intent hands its extras to the new activity.
        ActivityController<T> started = Robolectric.buildActivity(expected, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /**
     * Reads only the attached child views, so rows not laid out are not counted.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void recommendationsTabShowsBannersAndCoursesAndTheirPagesOpen() throws Exception {
        MainActivity main = openRecommendationsTab();
        RecyclerView courses = main.findViewById(R.id.recommendations_content);
        SliderView slider = main.findViewById(R.id.imageSlider);
        // Four course rows and three banner slides are expected from the course data.
        waitFor(() -> courses.getAdapter().getItemCount() == 4 && slider.getSliderAdapter().getCount() == 3);

        // Every course with a picture is recommended; the one without imageUrl is left out.
        waitFor(() -> courses.getChildCount() >= 2);
        // Only the first two titles are compared, because fewer than four rows may be laid out.
        assertEquals(List.of("Python 编程入门", "Java 程序设计"), titles(courses).subList(0, 2));
        // The buy button starts a web page with the course's buy address in URL_EXTRA.
        courses.getChildAt(1).findViewById(R.id.buy_button).performClick();
        assertEquals("https://courses.example/buy/2", shadowOf(main).getNextStartedActivity().getStringExtra("URL_EXTRA"));

        // The banner holds the courses marked banner 1, including the one without imageUrl.
        View firstSlide = slider.findViewById(R.id.banner_picture);
        ((View) firstSlide.getParent()).performClick();
        // The slide tap is followed, so the web page really loads the address.
        WebActivity web = follow(main, WebActivity.class).get();
        WebView page = web.findViewById(R.id.web_view);
        assertEquals("https://courses.example/buy/1", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void searchShowsPagedResultsOrNoContentAndCancelBringsRecommendationsBack() throws Exception {
        MainActivity main = openRecommendationsTab();
        EditText searchText = main.findViewById(R.id.search_text);
        RecyclerView results = main.findViewById(R.id.search_recycler_view);
        View recommendations = main.findViewById(R.id.banner_and_recommendations);
        View noContent = main.findViewById(R.id.no_content_view);

        searchText.setText("python");
        // Triggers the same path as the keyboard's search key.
        searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for the two matching courses to be laid out.
        waitFor(() -> results.getChildCount() == 2);
        assertEquals(List.of("Python 编程入门", "Python 数据分析"), titles(results));
        assertEquals(View.GONE, recommendations.getVisibility());
        assertEquals(View.GONE, noContent.getVisibility());
        // The adapter holds exactly two items, not just two visible rows.
        assertEquals(2, ((SearchResultAdapter) results.getAdapter()).getItemCount());

        // No course by that name, and a course the server has but without a picture: nothing to show.
        for (String query : new String[] {"化学", "前端"}) {
            searchText.setText(query);
            searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Waits until the no-content view shows for each query.
            waitFor(() -> noContent.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, results.getVisibility());
            // The adapter is emptied, not just hidden.
            assertEquals(0, results.getAdapter().getItemCount());
        }
        assertEquals(main.getString(R.string.no_search_results),
                ((TextView) main.findViewById(R.id.no_content_text)).getText().toString());

        // Cancel clears the query and brings the recommendations back with every result view
        // hidden.
        main.findViewById(R.id.cancel_button).performClick();
        assertEquals("", searchText.getText().toString());
        assertEquals(View.VISIBLE, recommendations.getVisibility());
        assertEquals(View.GONE, noContent.getVisibility());
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void webPageShowsItsTitleAndBackWalksTheHistoryThenCloses() {
        MainActivity main = startMain();
        main.findViewById(R.id.privacy).performClick();
        // Recreates the web activity before checking it, so the page must reload after the
        // recreation.
        WebActivity web = rotate(follow(main, WebActivity.class), R.id.web_fragment_container);
        WebView page = web.findViewById(R.id.web_view);
        ShadowWebView shadowPage = shadowOf(page);
        // The privacy row loads grxt-ys.html under the grt.web base address.
        assertEquals(System.getProperty("grt.web") + "/grxt-ys.html", shadowPage.getLastLoadedUrl());

        // Robolectric's WebView renders nothing: report the page's title as the engine would.
        shadowPage.getWebChromeClient().onReceivedTitle(page, "隐私政策");
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.web_title)).getText().toString());

        // A link followed inside the page: back returns to the first page, then closes.
        shadowPage.pushEntryToHistory(shadowPage.getLastLoadedUrl());
        // With two entries, the first back tap calls goBack instead of closing; after that, one
        // entry is left and the second tap finishes the activity.
        shadowPage.pushEntryToHistory(System.getProperty("grt.web") + "/grxt-yh.html");
        web.findViewById(R.id.web_back_button).performClick();
        assertEquals(1, shadowPage.getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.findViewById(R.id.web_back_button).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void aboutRowOpensTheAboutPageAndBackClosesIt() {
        MainActivity main = startMain();
        main.findViewById(R.id.about_us).performClick();
        AboutActivity about = follow(main, AboutActivity.class).get();
        // The about page shows the app's version and description strings.
        assertEquals(main.getString(R.string.app_version),
                ((TextView) about.findViewById(R.id.about_page_version)).getText().toString());
        assertEquals(main.getString(R.string.app_description),
                ((TextView) about.findViewById(R.id.about_page_description)).getText().toString());
        about.findViewById(R.id.about_page_back_button).performClick();
        // Its back button finishes the activity.
        assertTrue(about.isFinishing());
    }

    private static void assertErrorShown(FragmentActivity report, int message) {
        shadowOf(Looper.getMainLooper()).idle();
        // The error overlay is a fragment found by its tag.
        Fragment error = report.getSupportFragmentManager().findFragmentByTag("ErrorFragment");
        assertTrue(error instanceof ErrorFragment);
        assertEquals(report.getString(message),
                ((TextView) error.requireView().findViewById(R.id.error_text)).getText().toString());
        // The overlay goes away two seconds later.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(null, report.getSupportFragmentManager().findFragmentByTag("ErrorFragment"));
    }

    /** A picture the media provider serves, as the picker hands back: a small PNG. */
    private static Uri picture(Activity activity, int n) {
        // An 8×8 PNG is encoded once; each open of the URI gets a fresh stream over the same
        // bytes, so the image can be read more than once.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // n gives each picture its own URI.
        Uri uri = Uri.parse("content://picker.example/images/" + n);
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    /** Answers the picker the add slot opened with these pictures; returns how many it let the user pick. */
    private static int pick(Activity report, int... pictures) {
        // The add slot launched the photo picker for a result; the test answers that recorded
        // request.
        Intent picker = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.getAction());
        // The first URI creates the ClipData and the rest are appended as further items.
        ClipData picked = ClipData.newRawUri("", picture(report, pictures[0]));
        for (int i = 1; i < pictures.length; i++) {
            picked.addItem(new ClipData.Item(picture(report, pictures[i])));
        }
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(report).receiveResult(picker, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the limit the picker was given, or 1 when no limit was set.
        return picker.getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 1);
    }

    /** The home tab with a signed-in user, stored as LoginService stores one. */
    private static MainActivity startMainSignedIn() throws InterruptedException {
        UserInfo user = new UserInfo();
        user.name = "13800000000";
        // The token is an empty JSON object.
        user.token = "{}";
        user.isActive = true;
        user.activeTimestamp = System.currentTimeMillis();
        user.hasPasswordSet = true;
        // Inserted off the main thread through db.
        db(() -> {
            UserInfoStore.getSharedInstance().db.userInfoDao().insertUserInfo(user);
            return null;
        });
        MainActivity main = startMain();
        // A visible logout button means home has read the active user.
        waitFor(() -> main.findViewById(R.id.home_page_logout_button).getVisibility() == View.VISIBLE);
        return main;
    }

    @Test
    public void customizeFlowSwitchKeepsItsStateAcrossRestarts() throws Exception {
        MainActivity main = startMainSignedIn();
        SwitchCompat flow = main.findViewById(R.id.customize_flow_switch);
        // The switch starts checked for the new user.
        assertTrue(flow.isChecked());
        flow.performClick();
        assertFalse(flow.isChecked());
        // A new MainActivity reads the saved state, so the unchecked value was persisted.
        MainActivity again = startMain();
        assertFalse(((SwitchCompat) again.findViewById(R.id.customize_flow_switch)).isChecked());
    }

    @Test
    public void reportChecksTypeAndTextTakesImagesAndSends() throws Exception {
        MainActivity main = startMainSignedIn();
        main.findViewById(R.id.report).performClick();
        ReportActivity report = rotate(follow(main, ReportActivity.class), R.id.report_fragment_container);
        EditText details = report.findViewById(R.id.report_detail_descriptions_content);
        TextView counter = report.findViewById(R.id.report_detail_descriptions_text_counter);
        View confirm = report.findViewById(R.id.report_confirm_button);

        details.setText("登录后无法搜索课程");
        // Text but no report type gives the first validation error.
        confirm.performClick();
        assertErrorShown(report, R.string.please_select_report_type);

        // Selecting a type marks its view selected.
        report.findViewById(R.id.report_usage_problem).performClick();
        assertTrue(report.findViewById(R.id.report_usage_problem).isSelected());
        details.setText("");
        confirm.performClick();
        assertErrorShown(report, R.string.please_describe_what_is_the_problem);

        // 501 characters turns the counter red and blocks sending; 500 characters later is
        // accepted with a gray counter.
        details.setText("字".repeat(501));
        assertEquals(report.getString(R.string.report_detail_text_count, 501), counter.getText().toString());
        assertEquals(report.getColor(R.color.red), counter.getCurrentTextColor());
        confirm.performClick();
        assertErrorShown(report, R.string.please_do_not_do_over_500_words);

        // Add three pictures through the picker, delete one, then fill the grid up to nine.
        RecyclerView grid = report.findViewById(R.id.report_attachment_image_grid);
        // announced tracks the count through the adapter's insert and remove notices; at the end
        // it must equal getItemCount, showing that the notices match the data.
        int[] announced = {grid.getAdapter().getItemCount()};
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                announced[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                announced[0] -= count;
            }
        });
        grid.findViewById(R.id.report_attachment_image_add_button).performClick();
        // With no pictures the picker allows 9; three pictures plus the add slot make 4 items.
        assertEquals(9, pick(report, 1, 2, 3));
        assertEquals(4, grid.getAdapter().getItemCount());
        waitFor(() -> grid.getChildCount() == 4);
        assertNotNull(((ImageView) grid.getChildAt(2).findViewById(R.id.report_attachment_image_view)).getDrawable());
        // Deleting the first picture leaves two pictures plus the add slot.
        grid.getChildAt(0).findViewById(R.id.report_attachment_image_delete_button).performClick();
        assertEquals(3, grid.getAdapter().getItemCount());
        waitFor(() -> grid.getChildCount() == 3);
        grid.findViewById(R.id.report_attachment_image_add_button).performClick();
        // Two pictures leave room for 7; six more make 8 pictures plus the add slot, 9 rows.
        assertEquals(7, pick(report, 4, 5, 6, 7, 8, 9));
        waitFor(() -> grid.getChildCount() == 9);
        // The ninth comes from the single picker; then the add slot goes away.
        grid.findViewById(R.id.report_attachment_image_add_button).performClick();
        // With 8 pictures the limit is 1; the ninth fills the grid, so the count stays 9 with no
        // add slot.
        assertEquals(1, pick(report, 10));
        assertEquals(9, grid.getAdapter().getItemCount());
        waitFor(() -> grid.findViewById(R.id.report_attachment_image_add_button) == null);
        // Deleting the ninth picture brings the add slot back.
        grid.getChildAt(8).findViewById(R.id.report_attachment_image_delete_button).performClick();
        waitFor(() -> grid.findViewById(R.id.report_attachment_image_add_button) != null);
        assertEquals(grid.getAdapter().getItemCount(), announced[0]);

        // Exactly 500 characters is allowed, and the counter turns gray again.
        details.setText("字".repeat(500));
        assertEquals(report.getColor(R.color.gray), counter.getCurrentTextColor());
        // A valid report shows the success dialog, and its done button finishes the activity.
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment done = report.getSupportFragmentManager().findFragmentByTag("ReportSuccessDialogFragment");
        assertTrue(done instanceof ReportSuccessDialogFragment);
        done.requireView().findViewById(R.id.report_success_button_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(report.isFinishing());
    }

    @Test
    public void attachmentGridOffersTheAddSlotOnlyBelowNineImages() {
        // With no images the adapter holds only the add slot.
        ReportAttachmentImagesAdapter adapter = new ReportAttachmentImagesAdapter(() -> { });
        assertEquals(1, adapter.getItemCount());
        List<Uri> eight = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            eight.add(Uri.parse("content://media/picker/" + i));
        }
        adapter.addImages(eight);
        // Eight images plus the add slot; view type 1 at position 8 is the add slot.
        assertEquals(9, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(8));
        adapter.addImages(List.of(Uri.parse("content://media/picker/8")));
        // A ninth image replaces the add slot, so position 8 becomes view type 0, an image, and
        // the count stays 9.
        assertEquals(9, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(8));
    }
}
