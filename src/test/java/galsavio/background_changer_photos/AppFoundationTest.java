/*
 * Checks the app's start-up pieces under Robolectric: the application object and its static
 * instance, the manifest's single launcher activity, the ad step when no ad has loaded, and a
 * SavedImage carried through a Bundle and a Parcel. Each test reads its own state, but the second
 * relies on the same application instance the first checks.
 */
package galsavio.background_changer_photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppFoundationTest {

    @Test
    public void appStartsWithItsApplicationAndLauncher() {
        // Robolectric builds the application class named in the manifest, so this cast throws if
        // the manifest names another class.
        BackgroundChangerForPhotosApplication app = (BackgroundChangerForPhotosApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BackgroundChangerForPhotosApplication.getInstance());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // setPackage limits the query to this app's own activities, so the count of one means no
        // other activity also claims the launcher category.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        assertEquals("galsavio.background_changer_photos.activity.SplashActivity", found.get(0).activityInfo.name);
    }

    @Test
    public void adStepGoesOnAtOnceWithoutAnAd() {
        // A one-element array lets the lambda record that it ran, since a captured local must be
        // effectively final.
        boolean[] ran = {false};
        BackgroundChangerForPhotosApplication app = BackgroundChangerForPhotosApplication.getInstance();
        assertFalse(app.getAdManager().isAdLoaded());
        // The assert right after this call, with no looper idling in between, proves the runnable
        // ran synchronously inside showAdAndRun when no ad is loaded.
        app.getAdManager().showAdAndRun(() -> ran[0] = true, 1);
        assertTrue(ran[0]);
        assertNull(app.getAdHelper().getAdManager().getNativeAd());
    }

    @Test
    public void savedImageWithoutDateSurvivesAParcel() {
        Bundle bundle = new Bundle();
        SavedImage saved = new SavedImage();
        saved.setPath("content://media/external/images/media/1");
        saved.setName("1.jpg");
        bundle.putParcelable("media_object", saved);
        bundle.putInt("position", 7);

        // Writing the whole Bundle and reading it back forces the SavedImage through its
        // Parcelable code, which putParcelable alone does not.
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // The read starts where writing ended unless the position is rewound to 0.
        parcel.setDataPosition(0);
        // The class loader given here is the one the Bundle uses to find SavedImage when it
        // unparcels the entry.
        Bundle back = parcel.readBundle(SavedImage.class.getClassLoader());
        parcel.recycle();

        SavedImage image = back.getParcelable("media_object");
        assertEquals("content://media/external/images/media/1", image.getPath());
        // The date was never set, so it must come back null rather than fail or turn into a value;
        // the int beside it shows the Parcel stayed aligned after the object.
        assertNull(image.getDateAdded());
        assertEquals(7, back.getInt("position"));
    }
}
