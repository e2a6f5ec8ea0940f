/*
 * Drives the Buy/Sell/Hire tab end to end. Users and ads are made straight against the backend,
 * the app is logged in through its own screens, and each test taps and types by view id name. It
 * then checks the screen with text and texts and the stored state with call and activeAds. The
 * seeded numeric codes show up as names, for example category 1 as Excavators and desire 3 as
 * Wethire. The purchase tests pair a refused post with playAnswersPaid, which hands the held post
 * a paid billing result. One test stops the backend and builds a new one in its finally block so
 * later tests still have a server.
 */
package com.midatix.buysell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.midatix.Util.GoogleInappPurchase;
import com.midatix.backend.BackendStandIn;
import com.midatix.customInjection.modules.NetworkModules;
import com.midatix.earthmoving.R;
import com.midatix.model.ws.categoryList.Datum;
import com.midatix.ui.adapter.CategoryAdapter;
import com.squareup.okhttp.Request;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okio.Buffer;

import lorlaNix.IabHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The Buy/Sell/Hire tab: search, product detail, rating, posting with photos, the
 * purchase path and the user's own ads, through the app's own screens against the backend stand-in.
 */
public class BuySellTest extends BuySellTestBase {
    /**
     * The message a post gets when the user has no free ad left; both purchase tests expect it
     * before paying.
     */
    private static final String REFUSED = "You have no free advertisement left. Please buy one to post this advertisement.";

    private boolean checked(String id) {
        // A missing view, or one that is not a CompoundButton, fails the test with an exception
        // rather than returning false.
        return ((CompoundButton) host.find(id)).isChecked();
    }

    /** Opens "Post an Ad" and fills the form with valid values. */
    private void fillAd(String title) {
        // It picks no category, type or photo, so tests that post straight after it rely on the
        // form's own defaults.
        host.tap("buttonMenu");
        host.tap("Post an Ad");
        host.type("textViewTitle", title);
        host.type("textViewDetails", "Good order");
        host.type("textViewAddress", "2 Pitt St");
        host.type("textViewPrice", "25000");
        host.type("textViewPhone", "0498765432");
        host.type("textViewNote", "Weekends only");
    }

    private void search(String title) {
        // Typing into view4 and tapping view3 runs a search; the filter test also taps view3 with
        // no text to list by the trays alone.
        host.type("view4", title);
        host.tap("view3");
    }

    /**
     * Gives HomeActivity the result Play returns for a paid purchase (see IabHelper's class comment),
     * with the purchase flow's request code; the billing stand-in's own screen has answered unpaid first.
     */
    private void playAnswersPaid(String sku) {
        // For example, a sku of x gives the purchase data
        // {"productId":"x","purchaseToken":"token-x"} with a response code of OK.
        Intent paid = new Intent();
        paid.putExtra(IabHelper.RESPONSE_CODE, IabHelper.BILLING_RESPONSE_RESULT_OK);
        paid.putExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA,
                "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-" + sku + "\"}");
        // The result goes to whichever activity is on top, under the request code the purchase
        // flow used, and settle lets the held post finish before the caller reads its message.
        shadowOf(host.top()).callOnActivityResult(GoogleInappPurchase.REQUEST_CODE, Activity.RESULT_OK, paid);
        host.settle();
    }

    @Test
    public void traysTitleAndCategoryListEachOpenTheFilteredResults() throws Exception {
        String owner = register("seller@example.com", PASSWORD, "C");
        // Three ads with different category, sub-category and desire codes, so each filter below
        // can pick out exactly one.
        seed(owner, "Big digger", "1", "3", "1", 0);
        seed(owner, "Wheel loader wanted", "2", "5", "2", 0);
        seed(owner, "Tipper for dry hire", "3", "7", "4", 0);
        openTab("browser@example.com", "I");
        assertEquals(Arrays.asList("Excavators", "Loaders", "Trucks", "Attachments"),
                texts("BuySellHireExpandableListView", "parent_cat_name").subList(0, 4));
        host.tap("dropdownFilterCategory");
        // The first entry, category or type, is what the test taps later to drop that filter.
        assertEquals(Arrays.asList("category", "Excavators", "Loaders", "Trucks", "Attachments"),
                texts("listviewTraycategories", "radioAll").subList(0, 5));
        host.tap("Loaders");
        host.tap("dropdownFilterType");
        assertEquals(Arrays.asList("type", "For Sale", "Wanted", "WetHire", "DryHire"),
                texts("listviewTraytypes", "radioAll"));
        // Loaders and Wanted together leave only the ad seeded with category 2 and desire 2, so
        // desire 2 is the Wanted type.
        host.tap("Wanted");
        host.tap("view3");
        assertEquals("PRODUCT", text("topbar_title"));
        assertEquals(Arrays.asList("Wheel loader wanted"), texts("listViewProductList", "textviewProductTitle"));

        host.tap("buttonBack");
        host.tap("dropdownFilterCategory");
        // Both trays are set back to their first entries so the title search is not narrowed by
        // the earlier picks.
        host.tap("category");
        host.tap("dropdownFilterType");
        host.tap("type");
        // The search in upper case still finds the mixed-case title.
        search("TIPPER");
        assertEquals(Arrays.asList("Tipper for dry hire"), texts("listViewProductList", "textviewProductTitle"));

        host.tap("buttonBack");
        host.tap("Excavators");
        // Opening a sub-category from the expandable list shows only the ad seeded with
        // sub-category 3.
        host.tap("Large excavators");
        assertEquals(Arrays.asList("Big digger"), texts("listViewProductList", "textviewProductTitle"));
    }

    @Test
    public void aGroupRowRecycledForAClosedGroupKeepsItsPlusIcon() {
        List<Datum> groups = new Gson().fromJson("[{\"name\":\"Open\",\"sub_category\":[{\"name\":\"Child\"}]},"
                + "{\"name\":\"Closed\"}]", new TypeToken<List<Datum>>() { }.getType());
        CategoryAdapter adapter = new CategoryAdapter(RuntimeEnvironment.getApplication(), groups);
        ViewGroup list = new ExpandableListView(RuntimeEnvironment.getApplication());
        View row = adapter.getGroupView(0, false, null, list);
        // Group 0 is marked expanded, then its row is handed back as the convertView for the
        // closed group 1, as a recycling list would do.
        adapter.onGroupExpanded(0);
        adapter.getGroupView(1, false, row, list);
        // The icon is read only after a child view is built, so the plus must also survive that
        // call.
        adapter.getChildView(0, 0, true, null, list);
        ImageView icon = (ImageView) row.findViewById(R.id.parent_cat_img);
        // Robolectric's drawable shadow records the resource id the drawable was created from.
        assertEquals(R.drawable.plus_b, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void productDetailShowsTheAdAndCallsMailsAndReportsItsOwner() throws Exception {
        String owner = register("owner@example.com", PASSWORD, "C");
        // Seeded with desire 3 and two photos, which the detail shows as Wethire and as two
        // children in the image indicator.
        seed(owner, "Wet hire excavator", "1", "2", "3", 2);
        openTab("viewer@example.com", "I");
        search("wet hire");
        host.tap("Wet hire excavator");
        assertEquals("WET HIRE EXCAVATOR", text("topbar_title"));
        assertEquals("5 Bay Rd", text("viewAddress"));
        assertEquals("2500", text("viewPrice"));
        assertEquals("Wethire", text("viewType"));
        assertEquals("Excavators", text("viewCategory"));
        assertEquals("Details of Wet hire excavator", text("viewInfo"));
        assertEquals("Notes of Wet hire excavator", text("textView2"));
        // No review exists yet, so the rating is zero.
        assertEquals(0f, ((RatingBar) host.find("ratingBar3")).getRating(), 0f);
        assertNotNull(host.find("imageViewPicture"));
        assertEquals(2, ((ViewGroup) host.find("indicator_default")).getChildCount());

        host.tap("view5");
        host.tap("view6");
        // view5 and view6 are tapped in turn, so the first outgoing intent is the call and the
        // second the mail chooser.
        Intent call = host.sentOutside().get(0);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number dialled is the phone every seeded ad carries.
        assertEquals("tel:0411222333", call.getDataString());
        Intent mail = host.sentOutside().get(1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("owner@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        host.tap("view7");
        assertEquals("Thank you, the advertisement has been reported", dialogMessage());
    }

    @Test
    public void aRatingAndReviewShowsOnTheNextOpen() throws Exception {
        String owner = register("rated@example.com", PASSWORD, "C");
        String ad = seed(owner, "Rock breaker", "4", "11", "1", 0);
        openTab("rater@example.com", "I");
        search("rock");
        host.tap("Rock breaker");
        host.tap("buttonRate");
        host.tap("ratingBarLollipop");
        // The test reads whatever value the tap set rather than assuming one, and only needs it
        // above zero.
        float stars = ((RatingBar) host.find("ratingBarLollipop")).getRating();
        assertTrue(stars > 0);
        host.type("view21", "Works well");
        host.tap("commentButtonOk");
        assertEquals("Thank you for your review", dialogMessage());
        host.tap("OK");
        // After the thank-you, the detail's own rating bar shows the same value.
        assertEquals(stars, ((RatingBar) host.find("ratingBar3")).getRating(), 0f);
        assertEquals("Works well", call("BuysellSingleProduct", "product_id", ad).getAsJsonObject("data")
                .getAsJsonArray("reviews").get(0).getAsJsonObject().get("comment").getAsString());

        host.tap("buttonBack");
        host.tap("Rock breaker");
        host.tap("buttonRate");
        assertEquals(Arrays.asList("Works well"), texts("listViewComment", "textCommentText"));
        // The reviewer's name is shown as the word User followed by the rater's login.
        assertEquals(Arrays.asList("User rater@example.com"), texts("listViewComment", "textCommentName"));
    }

    @Test
    public void postingAnAdWithFivePhotosShowsItInSearchAndInMyAds() throws Exception {
        String user = openTab("poster@example.com", "C");
        // One credit is bought through the backend first, so this post is not refused.
        call("BuyAdvertise", "user_id", user, "advertisement_type", "B", "amount", "1", "user_type", "C",
                "paymentdate", "2026-1-1");
        fillAd("Wheel loader for sale");
        host.tap("spinnerCategory");
        host.tap("Loaders");
        host.tap("spinnerSubCategory");
        host.tap("Wheel loaders");
        host.tap("Sell");
        // Each round opens the photo picker, taps the gallery option and picks a new PNG file,
        // filling the five slots.
        for (int i = 0; i < 5; i++) {
            host.tap("imageViewUser");
            host.tap("imageViewGallery");
            host.pick(png());
        }
        host.tap("imageViewUser");
        // A sixth tap is refused with this message, and the ad is later stored with five images.
        assertEquals("You are allow to select maximum 5 images", dialogMessage());
        host.tap("OK");
        host.tap("buttonAddAd");
        assertEquals("Advertisement posted successfully", dialogMessage());
        host.tap("OK");

        JsonObject ad = activeAds(user).get(0).getAsJsonObject();
        // The picks become codes: Loaders is category 2, Wheel loaders sub-category 5 and Sell
        // desire 1.
        assertEquals("2", ad.get("cat_id").getAsString());
        assertEquals("5", ad.get("sub_cat_id").getAsString());
        assertEquals("1", ad.get("add_desire").getAsString());
        assertEquals("Weekends only", ad.get("notes").getAsString());
        assertEquals("-33.86", ad.get("lat").getAsString());
        assertEquals(5, ad.getAsJsonArray("images").size());

        search("loader for sale");
        assertEquals(Arrays.asList("Wheel loader for sale"), texts("listViewProductList", "textviewProductTitle"));
        host.tap("buttonBack");
        host.tap("buttonMenu");
        host.tap("My Ads");
        assertEquals(Arrays.asList("Wheel loader for sale"), texts("listViewProductList", "textviewProductTitle"));
    }

    @Test
    public void theTypeSentIsTheTypeShown() throws Exception {
        String user = openTab("types@example.com", "C");
        // Two credits are bought, one for each of the two posts.
        call("BuyAdvertise", "user_id", user, "advertisement_type", "B", "amount", "2", "user_type", "C",
                "paymentdate", "2026-1-1");
        fillAd("Hired");
        host.tap("Hire");
        // Hire checks radioButton3 with radioButton4 and is stored as desire 3; Dry hire swaps
        // radioButton4 for radioButton5 and is stored as desire 4.
        assertTrue(checked("radioButton3") && checked("radioButton4") && !checked("radioButton5"));
        host.tap("buttonAddAd");
        host.tap("OK");
        assertEquals("3", activeAds(user).get(0).getAsJsonObject().get("add_desire").getAsString());

        fillAd("Dry hired");
        host.tap("Dry hire");
        assertTrue(checked("radioButton3") && checked("radioButton5") && !checked("radioButton4"));
        host.tap("buttonAddAd");
        host.tap("OK");
        assertEquals("4", activeAds(user).get(1).getAsJsonObject().get("add_desire").getAsString());
    }

    @Test
    public void postingRefusesEachInvalidField() throws Exception {
        String user = openTab("checks@example.com", "I");
        host.tap("buttonMenu");
        host.tap("Post an Ad");
        // Each row is a field, a value and the message expected on posting; an empty message means
        // type only. Each error shows only once the fields before it are valid, so the rows fix
        // the check order: title, detail, address, phone, price. A title of one space counts as
        // empty, a phone with letters fails, and a price of 5 fails where 50 later passes.
        String[][] steps = {
                {"textViewTitle", " ", "Please enter valid title"},
                {"textViewTitle", "Bucket", ""},
                {"textViewDetails", "", "Please enter valid detail"},
                {"textViewDetails", "Wide", ""},
                {"textViewAddress", "", "Please enter valid address"},
                {"textViewAddress", "1 Main St", ""},
                {"textViewPhone", "12ab", "Please enter valid phone number"},
                {"textViewPhone", "0412345678", ""},
                {"textViewPrice", "5", "Please enter valid price"}};
        for (String[] step : steps) {
            host.type(step[0], step[1]);
            if (!step[2].isEmpty()) {
                host.tap("buttonAddAd");
                assertEquals(step[2], dialogMessage());
                host.tap("OK");
            }
        }
        assertEquals(0, activeAds(user).size());
        host.type("textViewPrice", "50");
        host.tap("buttonAddAd");
        // This user posts without buying any credit, unlike the purchase tests, where one ad
        // already exists.
        assertEquals("Advertisement posted successfully", dialogMessage());
    }

    @Test
    public void aRefusedIndividualPostIsPostedOnlyOncePaid() throws Exception {
        String user = openTab("single@example.com", "I");
        // A first ad is made straight through the backend, so the app's post below finds no free
        // ad left.
        form("buysell_createadd.php", "user_id", user, "cat_id", "1", "title", "Free one");
        fillAd("Paid ad");
        host.tap("buttonAddAd");
        assertEquals(REFUSED, dialogMessage());
        host.tap("OK");
        // The refused post is not stored yet; the purchase result below completes it.
        assertEquals(1, activeAds(user).size());

        // The paid result alone completes the held post; no further tap is made.
        playAnswersPaid(GoogleInappPurchase.SKU_INDIVIDUAL_BUY);
        assertEquals("Advertisement posted successfully", dialogMessage());
        assertEquals("Paid ad", activeAds(user).get(1).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void aRefusedCommercialPostBuysAPackThroughPurchaseDialog() throws Exception {
        String user = openTab("company@example.com", "C");
        form("buysell_createadd.php", "user_id", user, "cat_id", "1", "title", "Free one");
        fillAd("Pack ad");
        host.tap("buttonAddAd");
        assertEquals(REFUSED, dialogMessage());
        host.tap("OK");
        // A commercial user is offered packs instead; picking 20 ads closes the dialog without
        // posting yet.
        assertNotNull(host.find("Buy more ads"));
        host.tap("20 ads");
        assertNull(host.find("Buy more ads"));
        assertEquals(1, activeAds(user).size());

        playAnswersPaid(GoogleInappPurchase.SKU_COMMERCIAL_BUY_20);
        assertEquals("Advertisement posted successfully", dialogMessage());
        assertEquals(2, activeAds(user).size());
        // Buying one more credit reports 20, which fits the pack of 20, less the one spent on the
        // held post, plus the one just bought.
        assertEquals("20", call("BuyAdvertise", "user_id", user, "advertisement_type", "B", "amount", "1",
                "user_type", "C", "paymentdate", "2026-1-1").get("credits").getAsString());
    }

    @Test
    public void myAdsDeletesAfterConfirmationAndEditsWithThePhotosUploadedAgain() throws Exception {
        String user = register("mine@example.com", PASSWORD, "C");
        String keeper = seed(user, "Keeper", "5", "13", "2", 1);
        seed(user, "Goner", "5", "14", "1", 0);
        // The stored name of Keeper's only photo, kept to show that the edit uploads a new one.
        String oldPhoto = activeAds(user).get(0).getAsJsonObject().getAsJsonArray("images").get(0).getAsJsonObject()
                .get("image").getAsString();
        enterTab("mine@example.com");
        host.tap("buttonMenu");
        host.tap("My Ads");
        assertEquals("ACTIVE ADS", text("topbar_title"));
        assertEquals(Arrays.asList("Keeper", "Goner"), texts("listViewProductList", "textviewProductTitle"));
        host.tap("imageViewItemDelete");
        assertEquals("Are you sure want to delete?", dialogMessage());
        host.tap("No");
        assertEquals(2, activeAds(user).size());
        host.tap("imageViewItemDelete");
        // The confirmed delete removes Goner, the second row, as the checks after it show.
        host.tap("Yes");
        assertEquals("Advertisement deleted successfully", dialogMessage());
        host.tap("OK");
        assertEquals(Arrays.asList("Keeper"), texts("listViewProductList", "textviewProductTitle"));
        assertEquals(1, activeAds(user).size());

        host.tap("Keeper");
        assertEquals("UPDATE AD", text("topbar_title"));
        assertEquals("2500", text("textViewPrice"));
        // The form is filled from the ad: desire 2 checks radioButton2, category 5 shows
        // Compaction and sub-category 13 shows Rollers.
        assertTrue(checked("radioButton2"));
        assertEquals(Arrays.asList("Compaction"), texts("spinnerCategory", "textViewRawText"));
        assertEquals(Arrays.asList("Rollers"), texts("spinnerSubCategory", "textViewRawText"));
        host.type("textViewTitle", "Keeper renamed");
        host.tap("buttonAddAd");
        assertEquals("Advertisement updated successfully", dialogMessage());
        host.tap("OK");
        JsonObject ad = activeAds(user).get(0).getAsJsonObject();
        assertEquals(keeper, ad.get("id").getAsString());
        assertEquals("Keeper renamed", ad.get("title").getAsString());
        // The same ad keeps its id and sub-category and still has one image, but under a new name,
        // so its photo was sent again.
        assertEquals("13", ad.get("sub_cat_id").getAsString());
        JsonArray images = ad.getAsJsonArray("images");
        assertEquals(1, images.size());
        assertFalse(oldPhoto.equals(images.get(0).getAsJsonObject().get("image").getAsString()));
    }

    @Test
    public void theTabsPostingSearchAndDetailGoOverHttps() throws Exception {
        // The list keeps filling as the app sends requests; the first check covers login and
        // posting, and clearing it before the tap limits the second check to opening the detail.
        List<Request> requests = requestsSent();
        openTab("secure@example.com", "C");
        fillAd("Safe loader");
        host.tap("buttonAddAd");
        assertEquals("Advertisement posted successfully", dialogMessage());
        host.tap("OK");
        assertEquals(Collections.singleton("https"), schemes(requests));
        search("safe loader");
        requests.clear();
        host.tap("Safe loader");
        assertEquals("2 Pitt St", text("viewAddress"));
        assertEquals(Collections.singleton("https"), schemes(requests));
    }

    @Test
    public void postingWithTheCategoryListOutOfReachAsksForACategory() throws Exception {
        openTab("nocategory@example.com", "C");
        // Stopping the backend after login makes the post screen's category request fail, so the
        // form has no category to offer.
        backend.stop();
        try {
            host.tap("buttonMenu");
            host.tap("Post an Ad");
            assertEquals("Bad response from server", dialogMessage());
            host.tap("OK");
            host.type("textViewTitle", "Loader");
            host.type("textViewDetails", "Good order");
            host.type("textViewAddress", "2 Pitt St");
            host.type("textViewPrice", "25000");
            host.type("textViewPhone", "0498765432");
            host.tap("buttonAddAd");
            // Every other field is valid, so the missing category is the only reason left to
            // refuse.
            assertEquals("Please select category", dialogMessage());
        } finally {
            // The finally block starts a new backend and points the app at it, so the tests after
            // this one have a server even when an assertion here fails.
            backend = new BackendStandIn(30, 1).listen(0);
            System.setProperty(NetworkModules.API_SETTING, backend.getBaseUrl());
        }
    }

    @Test
    public void editingAnAdUploadsEachOfItsPhotosFromItsOwnFile() throws Exception {
        List<Request> requests = requestsSent();
        String user = register("twophotos@example.com", PASSWORD, "C");
        // Two photos are seeded, and the update below is sent with no field changed.
        seed(user, "Two photos", "1", "2", "1", 2);
        enterTab("twophotos@example.com");
        host.tap("buttonMenu");
        host.tap("My Ads");
        host.tap("Two photos");
        host.tap("buttonAddAd");
        assertEquals("Advertisement updated successfully", dialogMessage());
        Buffer body = new Buffer();
        // The last request sent is the update; its multipart body is copied into an okio Buffer to
        // be read as text.
        requests.get(requests.size() - 1).body().writeTo(body);
        Matcher names = Pattern.compile("filename=\"([^\"]*)\"").matcher(body.readUtf8());
        // A set drops repeated names, so two photos sent under one file name would count as one
        // and fail the check.
        Set<String> files = new HashSet<>();
        while (names.find()) {
            files.add(names.group(1));
        }
        assertEquals(2, files.size());
    }
}
