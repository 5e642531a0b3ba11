/*
 * The settings tests check which screen each of the three rows starts and that a logged-out user
 * is sent to login. The remaining tests call the photo helpers of ImageUtilsKt directly, with a
 * plain BaseActivity as the context. Two of them use the native graphics mode so that bitmaps are
 * really encoded and decoded. NoDataProvider supplies a content Uri whose rows have no file path
 * column.
 */
package com.elrevex.enterprisehouse100.account;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.AboutUsActivityKT;
import com.elrevex.enterprisehouse100.activity.AccountAssociatedActivity;
import com.elrevex.enterprisehouse100.activity.AddressManageActivityKT;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.activity.LoginActivityKT;
import com.elrevex.enterprisehouse100.activity.MainActivityKT;
import com.elrevex.enterprisehouse100.activity.SetCenterActivityKT;
import com.elrevex.enterprisehouse100.util.ImageUtilsKtKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/** Settings, from the start screen's "设置". */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void theRowsOpenAccountAddressesAndAboutUs() {
        MainActivityKT main = Accounts.start("13800138000", "123456");
        click(main, R.id.main_tv_settings);
        SetCenterActivityKT settings = next(SetCenterActivityKT.class);
        ListView list = settings.findViewById(R.id.set_center_lv);
        // A logged-in user sees exactly three settings rows.
        assertEquals(3, list.getAdapter().getCount());
        Class<?>[] screens = {AccountAssociatedActivity.class, AddressManageActivityKT.class, AboutUsActivityKT.class};
        for (int i = 0; i < screens.length; i++) {
            // startedClass takes each intent in turn, so row i is matched against the screen its
            // own click started.
            list.getAdapter().getView(i, null, list).findViewById(R.id.set_center_rl_item).performClick();
            assertEquals(screens[i].getName(), Accounts.startedClass());
        }
    }

    @Test
    public void aLoggedOutUserIsSentToLogin() {
        MainActivityKT main = Accounts.start(null, null);
        click(main, R.id.main_tv_settings);
        next(LoginActivityKT.class);
    }

    // The photo helpers of util.ImageUtilsKt (a picked or taken photo, cropped and sent as Base64).

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoTooLargeEvenAtQualityZeroIsCompressedAsFarAsItGoes() {
        // The fixed seed makes the noise repeatable; 500 × 500 random colours give 250,000 pixels
        // that compress badly. The test only checks that some result comes back.
        int[] noise = new Random(1).ints(500 * 500).toArray();
        Bitmap photo = Bitmap.createBitmap(noise, 500, 500, Bitmap.Config.ARGB_8888);
        assertNotNull(ImageUtilsKtKt.compressBitmap(photo, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFileThatIsNoImageGivesNoBase64() throws Exception {
        // A plain BaseActivity serves only as the context and as the owner of the cache directory.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        File file = new File(activity.getCacheDir(), "note.jpg");
        // The file has an image name but holds text, so no image can be decoded from it, and the
        // helper returns null.
        Files.writeString(file.toPath(), "no image");
        assertNull(ImageUtilsKtKt.uriToBase64(activity, Uri.fromFile(file), 100));
    }

    /** A provider whose rows have no "_data" column. */
    public static class NoDataProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever is asked for, the cursor has one row with only an _id column, so a lookup
            // of the _data path column finds nothing.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            cursor.addRow(new Object[]{1});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns no Uri, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPickedImageWithNoFilePathIsCroppedFromItsUri() {
        // The provider is registered under the same authority as the content Uri picked below.
        Robolectric.setupContentProvider(NoDataProvider.class, "photos.test");
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Uri picked = Uri.parse("content://photos.test/images/1");
        Uri out = Uri.fromFile(new File(activity.getCacheDir(), "crop.jpg"));
        // With no file path available, the helper still returns the output Uri it was given.
        assertEquals(out, ImageUtilsKtKt.pickImageFromIntent(activity, new Intent().setData(picked), out, 1));
        // The crop screen is started on the picked content Uri itself.
        assertEquals(picked, shadowOf(activity).getNextStartedActivity().getData());
    }
}
