/*
 * Shows a tabbed pager of sticker categories, downloads sticker packs on request and hands the
 * sticker the user picks back to the calling activity. At start, LoadPacksTask checks the category
 * folders under the app's external files directory and fills packs with every pack that still
 * lacks a file. It then builds the tabs: GENERAL, one tab for each known category folder found on
 * disk, and DOWNLOAD. Picking a pack on DOWNLOAD runs onItemClick, which queues that pack's
 * missing files in downloadpartsarray. DownloadTask then saves them into dirFile and adds or
 * reloads the category's tab. fragmentSlots, the Added flags and the TabIndex fields must follow
 * every change to the adapter's positions.
 */
package galsavio.background_changer_photos;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import adapter.StickersPagerAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import comparators.FileNameComparator;
import listeners.StickerClickListener;
import network.NetworkChecker;
import tasks.AsyncTaskBase;

/**
 * Screen that displays stickers which can be added to the photo
 */
public class StickersActivity extends AppCompatActivity
  implements StickerClickListener, DownloadFragment.OnItemClickListener
{
  /**
   * Gets its adapter only in setupViewPager, once LoadPacksTask has finished, so any
   * setCurrentItem call made before that has no pages to move to.
   */
  private ViewPager viewPager;
  /**
   * Tied to viewPager and made visible in LoadPacksTask.onPostExecute. onSaveInstanceState reads
   * its selected position, so the saved tab is the one the strip shows.
   */
  private TabLayout tabLayout;
  /**
   * Replaced on each setupViewPager call. DownloadTask.onPostExecute later adds and removes pages
   * on it directly, and each such change is paired with a put or remove in fragmentSlots at the
   * same position.
   */
  private StickersPagerAdapter pagerAdapter;
  /**
   * Absolute folder paths, all set in onCreate. stickersRootDir is the parent and has no trailing
   * slash. Each category path is stickersRootDir, a slash, one packFolderNames entry and a
   * trailing slash, so scanStickerFolders finds every folder these paths create. The two packs of
   * a category share one path.
   */
  private String stickersRootDir,birthdayDir,characterDir,expressionDir,flowerDir,loveDir,tattooDir,animalDir,capDir,crownDir,featherDir,fireDir,fruitsDir,goodMorningDir,mustacheDir,smileyDir,spectaclesDir;
  /**
   * One folder name per category under stickersRootDir, 16 in all. Each must equal a case label in
   * loadPackForFolder and setupViewPager and the folder paths built in onCreate. Each name ends in
   * "Stickers" and is longer than 8 characters, as scanStickerFolders requires.
   */
  private final String packFolderNames[]={".BirthdayStickers",".CharacterStickers",".ExpressionStickers",".FlowerStickers",".LoveStickers",".TattooStickers",".AnimalStickers",".CapStickers",".CrownStickers",".FeatherStickers",".FireStickers",".FruitsStickers",".GoodMorningStickers",".MustacheStickers",".SmileyStickers",".SpectaclesStickers"};
  /**
   * Pack thumbnails, 24 entries, index-aligned with packIds and packTitles: entry i of all three
   * arrays describes one pack. Only the LoadPacksTask branch that finds no category folder walks
   * the three together, so a new pack must go into all three at the same index, or thumbnails and
   * names shift apart.
   */
  private final int packDrawables[]={R.drawable.birthday_pack1,R.drawable.birthday_pack2,R.drawable.character_pack1,R.drawable.character_pack2,R.drawable.expression_pack1,R.drawable.expression_pack2,R.drawable.flower_pack,R.drawable.love_pack1,R.drawable.love_pack2,R.drawable.tattoo_pack1,R.drawable.tattoo_pack2,R.drawable.animal_pack,R.drawable.cap_pack,R.drawable.crown_pack1,R.drawable.crown_pack2,R.drawable.feather_pack,R.drawable.fire_pack,R.drawable.fruit_pack,R.drawable.good_morning_pack1,R.drawable.good_morning_pack2,R.drawable.mustache_pack,R.drawable.smiley_pack,R.drawable.spectacles_pack1,R.drawable.spectacles_pack2};
  /**
   * Packs still offered for download. LoadPacksTask fills it, every DownloadFragment built in this
   * class is handed this same list, and DownloadTask.onPostExecute removes a finished pack.
   * Whether it is empty decides whether a DOWNLOAD tab is built or kept.
   */
  private final ArrayList<ThumbnailItem> packs = new ArrayList<>();
  /**
   * Pack keys. The same strings are the ThumbnailItem names set in loadPackForFolder and the case
   * labels in onItemClick and DownloadTask.onPostExecute, so a key that is missing from one of
   * those switches matches no case there.
   */
  private final String packIds[]={"birthday1","birthday2","character1","character2","expression1","expression2","flower1","love1","love2","tattoo1","tattoo2","animal","cap","crown1","crown2","feather","fire","fruits","good_morning1","good_morning2","mustache","smiley","spectacles1","spectacles2"};
  /**
   * Display titles, stored through setPath on each ThumbnailItem. loadPackForFolder writes the
   * same titles as literals, so both places must agree for a pack to keep one title whichever
   * branch of LoadPacksTask built it.
   */
  private final String packTitles[]={"Stickers Pack-1","Stickers Pack-2","Stickers Pack-3","Stickers Pack-4","Stickers Pack-5","Stickers Pack-6","Stickers Pack-7","Stickers Pack-8","Stickers Pack-9","Stickers Pack-10","Stickers Pack-11","Stickers Pack-12","Stickers Pack-13","Stickers Pack-14","Stickers Pack-15","Stickers Pack-16","Stickers Pack-17","Stickers Pack-18","Stickers Pack-19","Stickers Pack-20","Stickers Pack-21","Stickers Pack-22","Stickers Pack-23","Stickers Pack-24"};
  /**
   * Both birthday packs save into birthdayDir and are told apart only by file name. So this pack
   * uses 1.png to 6.png and birthday2 continues at 7.png. Every category with two packs keeps its
   * file names distinct the same way. A name shared by both packs would make one pack look
   * downloaded when only the other is.
   */
  private final String birthday1[] = {"https://storage.googleapis.com/example-bucket/birthday_1/1.png"
          ,"https://storage.googleapis.com/example-bucket/birthday_1/2.png"
          ,"https://storage.googleapis.com/example-bucket/birthday_1/3.png"
          ,"https://storage.googleapis.com/example-bucket/birthday_1/4.png"
          ,"https://storage.googleapis.com/example-bucket/birthday_1/5.png"
          ,"https://storage.googleapis.com/example-bucket/birthday_1/6.png"
  };
  /**
   * Continues the numbering of birthday1 at 7 because both packs share birthdayDir.
   */
  private final String birthday2[] = {
          "https://storage.googleapis.com/example-bucket/birthday_2/7.png"
          ,"https://storage.googleapis.com/example-bucket/birthday_2/8.png"
          ,"https://storage.googleapis.com/example-bucket/birthday_2/9.png"
          ,"https://storage.googleapis.com/example-bucket/birthday_2/10.png"
          ,"https://storage.googleapis.com/example-bucket/birthday_2/11.png"
          ,"https://storage.googleapis.com/example-bucket/birthday_2/12.png"
  };
  /**
   * Files 1.png to 6.png in characterDir. character2 continues with 7.png to 14.png, eight files,
   * so the two packs never share a file name in that folder.
   */
  private final String character1[] = {
          "https://storage.googleapis.com/example-bucket/character/1.png"
          ,"https://storage.googleapis.com/example-bucket/character/2.png"
          ,"https://storage.googleapis.com/example-bucket/character/3.png"
          ,"https://storage.googleapis.com/example-bucket/character/4.png"
          ,"https://storage.googleapis.com/example-bucket/character/5.png"
          ,"https://storage.googleapis.com/example-bucket/character/6.png"
  };
  private final String character2[] = {
          "https://storage.googleapis.com/example-bucket/character_2/7.png"
          ,"https://storage.googleapis.com/example-bucket/character_2/8.png"
          ,"https://storage.googleapis.com/example-bucket/character_2/9.png"
          ,"https://storage.googleapis.com/example-bucket/character_2/10.png"
          ,"https://storage.googleapis.com/example-bucket/character_2/11.png"
          ,"https://storage.googleapis.com/example-bucket/character_2/12.png"
          ,"https://storage.googleapis.com/example-bucket/character_2/13.png"
          ,"https://storage.googleapis.com/example-bucket/character_2/14.png"
  };
  /**
   * Six files, 1.png to 6.png. expression2 takes 7.png to 12.png in the same expressionDir.
   */
  private final String expression1[] = {
          "https://storage.googleapis.com/example-bucket/expressions/1.png"
          ,"https://storage.googleapis.com/example-bucket/expressions/2.png"
          ,"https://storage.googleapis.com/example-bucket/expressions/3.png"
          ,"https://storage.googleapis.com/example-bucket/expressions/4.png"
          ,"https://storage.googleapis.com/example-bucket/expressions/5.png"
          ,"https://storage.googleapis.com/example-bucket/expressions/6.png"
  };
  private final String expression2[] = {
          "https://storage.googleapis.com/example-bucket/expressions_2/7.png"
          ,"https://storage.googleapis.com/example-bucket/expressions_2/8.png"
          ,"https://storage.googleapis.com/example-bucket/expressions_2/9.png"
          ,"https://storage.googleapis.com/example-bucket/expressions_2/10.png"
          ,"https://storage.googleapis.com/example-bucket/expressions_2/11.png"
          ,"https://storage.googleapis.com/example-bucket/expressions_2/12.png"
  };
  /**
   * The only pack saved in flowerDir, so its numbering needs no offset. loadPackForFolder and
   * onItemClick know it by the key flower1.
   */
  private final String flowers1[] = {
          "https://storage.googleapis.com/example-bucket/flowers/1.png"
          ,"https://storage.googleapis.com/example-bucket/flowers/2.png"
          ,"https://storage.googleapis.com/example-bucket/flowers/3.png"
          ,"https://storage.googleapis.com/example-bucket/flowers/4.png"
          ,"https://storage.googleapis.com/example-bucket/flowers/5.png"
          ,"https://storage.googleapis.com/example-bucket/flowers/6.png"
  };
  /**
   * Seven files, 1.png to 7.png, so love2 starts at 8.png and ends at 14.png in the shared
   * loveDir.
   */
  private final String love1[] = {
          "https://storage.googleapis.com/example-bucket/love_1/1.png"
          ,"https://storage.googleapis.com/example-bucket/love_1/2.png"
          ,"https://storage.googleapis.com/example-bucket/love_1/3.png"
          ,"https://storage.googleapis.com/example-bucket/love_1/4.png"
          ,"https://storage.googleapis.com/example-bucket/love_1/5.png"
          ,"https://storage.googleapis.com/example-bucket/love_1/6.png"
          ,"https://storage.googleapis.com/example-bucket/love_1/7.png"
  };
  private final String love2[] = {
          "https://storage.googleapis.com/example-bucket/love_2/8.png"
          ,"https://storage.googleapis.com/example-bucket/love_2/9.png"
          ,"https://storage.googleapis.com/example-bucket/love_2/10.png"
          ,"https://storage.googleapis.com/example-bucket/love_2/11.png"
          ,"https://storage.googleapis.com/example-bucket/love_2/12.png"
          ,"https://storage.googleapis.com/example-bucket/love_2/13.png"
          ,"https://storage.googleapis.com/example-bucket/love_2/14.png"
  };
  /**
   * Ten files, 1.png to 10.png, with tattoo2 holding 11.png to 20.png. Example for
   * queueFirstMissing: if tattooDir holds 1.png to 12.png, tattoo1 queues nothing and tattoo2
   * queues only the 13.png URL, so just the second pack stays on DOWNLOAD.
   */
  private final String tattoo1[] = {
          "https://storage.googleapis.com/example-bucket/tattoo_1/1.png"
          ,"https://storage.googleapis.com/example-bucket/tattoo_1/2.png"
          ,"https://storage.googleapis.com/example-bucket/tattoo_1/3.png"
          ,"https://storage.googleapis.com/example-bucket/tattoo_1/4.png"
          ,"https://storage.googleapis.com/example-bucket/tattoo_1/5.png"
          ,"https://storage.googleapis.com/example-bucket/tattoo_1/6.png"
          ,"https://storage.googleapis.com/example-bucket/tattoo_1/7.png"
          ,"https://storage.googleapis.com/example-bucket/tattoo_1/8.png"
          ,"https://storage.googleapis.com/example-bucket/tattoo_1/9.png"
          ,"https://storage.googleapis.com/example-bucket/tattoo_1/10.png"
  };
  private final String tattoo2[] = {
          "https://storage.googleapis.com/example-bucket/tattoo_2/11.png"
          ,"https://storage.googleapis.com/example-bucket/tattoo_2/12.png"
          ,"https://storage.googleapis.com/example-bucket/tattoo_2/13.png"
          ,"https://storage.googleapis.com/example-bucket/tattoo_2/14.png"
          ,"https://storage.googleapis.com/example-bucket/tattoo_2/15.png"
          ,"https://storage.googleapis.com/example-bucket/tattoo_2/16.png"
          ,"https://storage.googleapis.com/example-bucket/tattoo_2/17.png"
          ,"https://storage.googleapis.com/example-bucket/tattoo_2/18.png"
          ,"https://storage.googleapis.com/example-bucket/tattoo_2/19.png"
          ,"https://storage.googleapis.com/example-bucket/tattoo_2/20.png"
  };
  /**
   * The only pack in animalDir. Its key is animal, with no number.
   */
  private final String animals[] = {
          "https://storage.googleapis.com/example-bucket/animal/1.png"
          ,"https://storage.googleapis.com/example-bucket/animal/2.png"
          ,"https://storage.googleapis.com/example-bucket/animal/3.png"
          ,"https://storage.googleapis.com/example-bucket/animal/4.png"
          ,"https://storage.googleapis.com/example-bucket/animal/5.png"
          ,"https://storage.googleapis.com/example-bucket/animal/6.png"
  };
  private final String caps[] = {
          "https://storage.googleapis.com/example-bucket/cap/1.png"
          ,"https://storage.googleapis.com/example-bucket/cap/2.png"
          ,"https://storage.googleapis.com/example-bucket/cap/3.png"
          ,"https://storage.googleapis.com/example-bucket/cap/4.png"
          ,"https://storage.googleapis.com/example-bucket/cap/5.png"
          ,"https://storage.googleapis.com/example-bucket/cap/6.png"
  };
  /**
   * Eight files, 1.png to 8.png. crown2 continues with 9.png to 14.png in crownDir.
   */
  private final String crown1[] = {
          "https://storage.googleapis.com/example-bucket/crowns/1.png"
          ,"https://storage.googleapis.com/example-bucket/crowns/2.png"
          ,"https://storage.googleapis.com/example-bucket/crowns/3.png"
          ,"https://storage.googleapis.com/example-bucket/crowns/4.png"
          ,"https://storage.googleapis.com/example-bucket/crowns/5.png"
          ,"https://storage.googleapis.com/example-bucket/crowns/6.png"
          ,"https://storage.googleapis.com/example-bucket/crowns/7.png"
          ,"https://storage.googleapis.com/example-bucket/crowns/8.png"
  };
  private final String crown2[] = {
          "https://storage.googleapis.com/example-bucket/crowns_2/9.png"
          ,"https://storage.googleapis.com/example-bucket/crowns_2/10.png"
          ,"https://storage.googleapis.com/example-bucket/crowns_2/11.png"
          ,"https://storage.googleapis.com/example-bucket/crowns_2/12.png"
          ,"https://storage.googleapis.com/example-bucket/crowns_2/13.png"
          ,"https://storage.googleapis.com/example-bucket/crowns_2/14.png"
  };
  private final String feather[] = {
          "https://storage.googleapis.com/example-bucket/feather/1.png"
          ,"https://storage.googleapis.com/example-bucket/feather/2.png"
          ,"https://storage.googleapis.com/example-bucket/feather/3.png"
          ,"https://storage.googleapis.com/example-bucket/feather/4.png"
          ,"https://storage.googleapis.com/example-bucket/feather/5.png"
          ,"https://storage.googleapis.com/example-bucket/feather/6.png"
  };
  private final String fire[] = {
          "https://storage.googleapis.com/example-bucket/fire/1.png"
          ,"https://storage.googleapis.com/example-bucket/fire/2.png"
          ,"https://storage.googleapis.com/example-bucket/fire/3.png"
          ,"https://storage.googleapis.com/example-bucket/fire/4.png"
          ,"https://storage.googleapis.com/example-bucket/fire/5.png"
          ,"https://storage.googleapis.com/example-bucket/fire/6.png"
  };
  private final String fruits[] = {
          "https://storage.googleapis.com/example-bucket/fruits/1.png"
          ,"https://storage.googleapis.com/example-bucket/fruits/2.png"
          ,"https://storage.googleapis.com/example-bucket/fruits/3.png"
          ,"https://storage.googleapis.com/example-bucket/fruits/4.png"
          ,"https://storage.googleapis.com/example-bucket/fruits/5.png"
          ,"https://storage.googleapis.com/example-bucket/fruits/6.png"
  };
  /**
   * The folder part of these URLs holds an encoded space, but only the text after the last slash,
   * such as 1.png, becomes the saved file name, so the encoding never reaches the disk.
   */
  private final String goodMorning1[] = {
          "https://storage.googleapis.com/example-bucket/good%20morning_1/1.png"
          ,"https://storage.googleapis.com/example-bucket/good%20morning_1/2.png"
          ,"https://storage.googleapis.com/example-bucket/good%20morning_1/3.png"
          ,"https://storage.googleapis.com/example-bucket/good%20morning_1/4.png"
          ,"https://storage.googleapis.com/example-bucket/good%20morning_1/5.png"
          ,"https://storage.googleapis.com/example-bucket/good%20morning_1/6.png"
  };
  private final String goodMorning2[] = {
          "https://storage.googleapis.com/example-bucket/good%20morning_2/7.png"
          ,"https://storage.googleapis.com/example-bucket/good%20morning_2/8.png"
          ,"https://storage.googleapis.com/example-bucket/good%20morning_2/9.png"
          ,"https://storage.googleapis.com/example-bucket/good%20morning_2/10.png"
          ,"https://storage.googleapis.com/example-bucket/good%20morning_2/11.png"
          ,"https://storage.googleapis.com/example-bucket/good%20morning_2/12.png"
  };
  private final String mustache[] = {
          "https://storage.googleapis.com/example-bucket/mustache/1.png"
          ,"https://storage.googleapis.com/example-bucket/mustache/2.png"
          ,"https://storage.googleapis.com/example-bucket/mustache/3.png"
          ,"https://storage.googleapis.com/example-bucket/mustache/4.png"
          ,"https://storage.googleapis.com/example-bucket/mustache/5.png"
          ,"https://storage.googleapis.com/example-bucket/mustache/6.png"
  };
  /**
   * Eight files in smileyDir, which is the only folder this pack uses.
   */
  private final String smiley[] = {
          "https://storage.googleapis.com/example-bucket/smiley/1.png"
          ,"https://storage.googleapis.com/example-bucket/smiley/2.png"
          ,"https://storage.googleapis.com/example-bucket/smiley/3.png"
          ,"https://storage.googleapis.com/example-bucket/smiley/4.png"
          ,"https://storage.googleapis.com/example-bucket/smiley/5.png"
          ,"https://storage.googleapis.com/example-bucket/smiley/6.png"
          ,"https://storage.googleapis.com/example-bucket/smiley/7.png"
          ,"https://storage.googleapis.com/example-bucket/smiley/8.png"
  };
  /**
   * Files 1.png to 6.png. spectacles2 continues at 7.png in spectaclesDir.
   */
  private final String spectacles1[] = {
          "https://storage.googleapis.com/example-bucket/spectacles_1/1.png"
          ,"https://storage.googleapis.com/example-bucket/spectacles_1/2.png"
          ,"https://storage.googleapis.com/example-bucket/spectacles_1/3.png"
          ,"https://storage.googleapis.com/example-bucket/spectacles_1/4.png"
          ,"https://storage.googleapis.com/example-bucket/spectacles_1/5.png"
          ,"https://storage.googleapis.com/example-bucket/spectacles_1/6.png"
  };
  private final String spectacles2[] = {
          "https://storage.googleapis.com/example-bucket/spectacles_2/7.png"
          ,"https://storage.googleapis.com/example-bucket/spectacles_2/8.png"
          ,"https://storage.googleapis.com/example-bucket/spectacles_2/9.png"
          ,"https://storage.googleapis.com/example-bucket/spectacles_2/10.png"
          ,"https://storage.googleapis.com/example-bucket/spectacles_2/11.png"
          ,"https://storage.googleapis.com/example-bucket/spectacles_2/12.png"
  };
  /**
   * URL queue for one job. queueAllMissing and queueFirstMissing clear it first and then refill
   * it, and DownloadTask reads it in order. LoadPacksTask also reads it after each
   * queueFirstMissing call, where a non-empty queue means a pack still lacks a file.
   */
  private final ArrayList<String> downloadpartsarray = new ArrayList<>();
  /**
   * Category names found by scanStickerFolders, in FileNameComparator order. setupViewPager gives
   * the name at index i the tab position i + 1.
   */
  private final ArrayList<String> readDirectoryNames = new ArrayList<>();
  /**
   * Maps each pager position to the fragment placed there, so getFragmentAt can find a page
   * without asking the adapter. It is cleared before each full rebuild, and an entry is put or
   * removed beside every adapter add or remove.
   */
  private final SparseArray<Fragment> fragmentSlots = new SparseArray<>();
  /**
   * True once a category's tab is in the adapter. setupViewPager checks it so a category gets one
   * tab, and DownloadTask.onPostExecute uses it to choose between adding a tab and reloading the
   * one already there.
   */
  private boolean expressionAdded,spectaclesAdded,mustacheAdded,fruitsAdded,crownAdded,smileyAdded,flowerAdded,capAdded,fireAdded,featherAdded,goodMorningAdded,characterAdded,tattooAdded,animalAdded,loveAdded,birthdayAdded ;
  /**
   * Pager position of each category tab and of DOWNLOAD, written together with the fragmentSlots
   * entry so that getFragmentAt with one of these indexes returns that tab's fragment.
   * downloadTabIndex goes up by one each time a new category tab takes DOWNLOAD's place.
   */
  private int downloadTabIndex,expressionTabIndex,spectaclesTabIndex,mustacheTabIndex,fruitsTabIndex,crownTabIndex,smileyTabIndex,flowerTabIndex,capTabIndex,fireTabIndex,featherTabIndex,goodMorningTabIndex,characterTabIndex,tattooTabIndex,animalTabIndex,loveTabIndex,birthdayTabIndex ;
  /**
   * dirFile is the folder DownloadTask saves into, and onItemClick sets it before the task starts.
   * adContainer and adView hold the banner made in onCreate, which onDestroy removes.
   */
  File dirFile;private FrameLayout adContainer;private AdView adView;
  /**
   * Set when any file of the current job fails, and cleared at the start of each onItemClick. If
   * at least one file was saved, it keeps the pack in packs and shows the retry toast.
   */
  private boolean downloadFailed;
  /**
   * downloadDialog is shown while DownloadTask runs and cannot be cancelled by the user, so only
   * DownloadTask.onPostExecute closes it. progressDialog is built and styled in onCreate.
   */
  private Dialog downloadDialog,progressDialog;
  /**
   * The pack of the current job. DownloadTask.onPostExecute removes this exact item from packs
   * once the job ends with no failure.
   */
  private ThumbnailItem currentPack;
  /**
   * Key of the current job. DownloadTask.onPostExecute switches on it to pick the tab to add or
   * reload.
   */
  private String currentPackName;
  /**
   * Bundle key for the selected tab. onSaveInstanceState writes it and onRestoreInstanceState
   * reads it.
   */
  public static String positionKey = "POSITION";
  /**
   * The tab selected before a re-creation, opened once LoadPacksTask has built the pager.
   */
  private int restoredTab;

  /**
   * Works out which packs still have missing files and then builds the tabs. Its Bitmap result is
   * always null, because doInBackground leaves its work in packs. setupViewPager runs only in
   * onPostExecute, after packs is complete, because DOWNLOAD is added only when packs is
   * non-empty.
   */
  private class LoadPacksTask extends AsyncTaskBase<String, Void, Bitmap>
  {
    @Override
    protected void onPreExecute()
    {
      super.onPreExecute();
    }

    /**
     * Reads the sticker folders and fills packs. It leaves every view untouched, and all pager
     * work waits for onPostExecute.
     */
    @Override
    protected Bitmap doInBackground(String param)
    {
      // True while the current category name has been found among the folders. It is reset for the
      // next name.
      boolean packPresent= false;
      // Refreshes readDirectoryNames before the size test below reads it.
      scanStickerFolders();
      // At least one category folder exists, so each of the 16 categories is checked pack by pack
      // against the disk. With none, the else branch offers every pack without looking at the disk
      // again.
      if(readDirectoryNames.size()>0){
        // Whether the name is found or not, loadPackForFolder gets the same string, so each of the
        // 16 categories goes through it. A category with no folder lists as empty inside
        // queueFirstMissing, so all its packs are offered.
        for (String packName : packFolderNames) {
          for(int i=0;i<readDirectoryNames.size();i++) {
            if(packName.equals(readDirectoryNames.get(i))){
              packPresent=true;
              String directoryName = readDirectoryNames.get(i);
              loadPackForFolder(directoryName);
              break;
            }
          }
          if(!packPresent)  loadPackForFolder(packName);
          else packPresent=false;
        }
      }
      else {
        // No category folder exists at all, so all 24 packs are offered in packIds order, reading
        // the three parallel arrays at the same index.
        for (int i = 0; i < packIds.length; i++) {
          ThumbnailItem item = new ThumbnailItem();
          // If a full-size decode runs out of memory, it is retried through decodeSampledBitmap
          // starting at inSampleSize 2, which halves each side. For example, a 400 by 400 resource
          // comes back at about 200 by 200.
          try{
          item.setThumbnail(BitmapFactory.decodeResource(getResources(), packDrawables[i]));}
          catch (OutOfMemoryError error){
            item.setThumbnail(decodeSampledBitmap(2, packDrawables[i]));
            error.printStackTrace();
          }
          item.setName(packIds[i]);
          item.setPath(packTitles[i]);
          packs.add(item);
        }
      }
      // Nothing is returned, because onPostExecute reads packs instead.
      return null;
    }

    /**
     * Runs after doInBackground, so packs is complete when the pages are built from it.
     */
    @Override
    protected void onPostExecute(Bitmap result)
    {
      // Drops the slots of any earlier build before setupViewPager fills them again from position
      // 0.
      fragmentSlots.clear();
      // Builds the adapter and its pages and attaches it. The next line then makes one tab per
      // page from the adapter's titles.
      setupViewPager(viewPager);
      tabLayout.setupWithViewPager(viewPager);
      tabLayout.setVisibility(View.VISIBLE);
      // Opens on the tab kept before a re-creation, else on the GENERAL tab at position 0.
      viewPager.setCurrentItem(restoredTab);
    }

    @Override
    protected void onError(Exception ex)
    {
    }
  }
  /**
   * For one category name, adds a ThumbnailItem to packs for each of that category's packs that
   * still lacks at least one file. queueFirstMissing leaves downloadpartsarray non-empty when a
   * file is missing, and the size test reads exactly that. Names other than the 16 case labels add
   * nothing. Example: a birthdayDir holding 1.png to 6.png adds no birthday1 item but does add a
   * birthday2 item, because 7.png is absent.
   */
  public void loadPackForFolder(String directoryName){
      switch (directoryName) {
        case ".BirthdayStickers":
          queueFirstMissing(birthdayDir, birthday1);
          if (downloadpartsarray.size() > 0) {
            ThumbnailItem item = new ThumbnailItem();
            item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.birthday_pack1));
            item.setName("birthday1");
            item.setPath("Stickers Pack-1");
            packs.add(item);
          }
          // Checks the second pack in the same folder. queueFirstMissing clears the queue again
          // first, so the test below reflects birthday2 alone and not what birthday1 left behind.
          queueFirstMissing(birthdayDir, birthday2);
          if (downloadpartsarray.size() > 0) {
            ThumbnailItem item = new ThumbnailItem();
            item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.birthday_pack2));
            item.setName("birthday2");
            item.setPath("Stickers Pack-2");
            packs.add(item);
          }
          break;
        case ".CharacterStickers":
          queueFirstMissing(characterDir, character1);
          if (downloadpartsarray.size() > 0) {
            ThumbnailItem item = new ThumbnailItem();
            item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.character_pack1));
            item.setName("character1");
            item.setPath("Stickers Pack-3");
            packs.add(item);
          }
          queueFirstMissing(characterDir, character2);
          if (downloadpartsarray.size() > 0) {
            ThumbnailItem item = new ThumbnailItem();
            item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.character_pack2));
            item.setName("character2");
            item.setPath("Stickers Pack-4");
            packs.add(item);
          }
          break;
        case ".ExpressionStickers":
          queueFirstMissing(expressionDir, expression1);
          if (downloadpartsarray.size() > 0) {
            ThumbnailItem item = new ThumbnailItem();
            item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.expression_pack1));
            item.setName("expression1");
            item.setPath("Stickers Pack-5");
            packs.add(item);
          }
          queueFirstMissing(expressionDir, expression2);
          if (downloadpartsarray.size() > 0) {
            ThumbnailItem item = new ThumbnailItem();
            item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.expression_pack2));
            item.setName("expression2");
            item.setPath("Stickers Pack-6");
            packs.add(item);
          }
          break;
        case ".FlowerStickers":
          // A single-pack category needs one check and yields at most one item.
          queueFirstMissing(flowerDir, flowers1);
          if (downloadpartsarray.size() > 0) {
            ThumbnailItem item = new ThumbnailItem();
            item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.flower_pack));
            item.setName("flower1");
            item.setPath("Stickers Pack-7");
            packs.add(item);
          }
          break;
        case ".LoveStickers":
          queueFirstMissing(loveDir, love1);
          if (downloadpartsarray.size() > 0) {
            ThumbnailItem item = new ThumbnailItem();
            item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.love_pack1));
            item.setName("love1");
            item.setPath("Stickers Pack-8");
            packs.add(item);
          }
          queueFirstMissing(loveDir, love2);
          if (downloadpartsarray.size() > 0) {
            ThumbnailItem item = new ThumbnailItem();
            item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.love_pack2));
            item.setName("love2");
            item.setPath("Stickers Pack-9");
            packs.add(item);
          }
          break;
        case ".TattooStickers":
          queueFirstMissing(tattooDir, tattoo1);
          if (downloadpartsarray.size() > 0) {
            ThumbnailItem item = new ThumbnailItem();
            item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.tattoo_pack1));
            item.setName("tattoo1");
            item.setPath("Stickers Pack-10");
            packs.add(item);
          }
          queueFirstMissing(tattooDir, tattoo2);
          if (downloadpartsarray.size() > 0) {
            ThumbnailItem item = new ThumbnailItem();
            item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.tattoo_pack2));
            item.setName("tattoo2");
            item.setPath("Stickers Pack-11");
            packs.add(item);
          }
          break;
        case ".AnimalStickers":
          queueFirstMissing(animalDir, animals);
          if (downloadpartsarray.size() > 0) {
            ThumbnailItem item = new ThumbnailItem();
            item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.animal_pack));
            item.setName("animal");
            item.setPath("Stickers Pack-12");
            packs.add(item);
          }
          break;
        case ".CapStickers":
          queueFirstMissing(capDir, caps);
          if (downloadpartsarray.size() > 0) {
            ThumbnailItem item = new ThumbnailItem();
            item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.cap_pack));
            item.setName("cap");
            item.setPath("Stickers Pack-13");
            packs.add(item);
          }
          break;
        case ".CrownStickers":
          queueFirstMissing(crownDir, crown1);
          if (downloadpartsarray.size() > 0) {
            ThumbnailItem item = new ThumbnailItem();
            item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.crown_pack1));
            item.setName("crown1");
            item.setPath("Stickers Pack-14");
            packs.add(item);
          }
          queueFirstMissing(crownDir, crown2);
          if (downloadpartsarray.size() > 0) {
            ThumbnailItem item = new ThumbnailItem();
            item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.crown_pack2));
            item.setName("crown2");
            item.setPath("Stickers Pack-15");
            packs.add(item);
          }
          break;
        case ".FeatherStickers":
          queueFirstMissing(featherDir, feather);
          if (downloadpartsarray.size() > 0) {
            ThumbnailItem item = new ThumbnailItem();
            item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.feather_pack));
            item.setName("feather");
            item.setPath("Stickers Pack-16");
            packs.add(item);
          }
          break;
        case ".FireStickers":
          queueFirstMissing(fireDir, fire);
          if (downloadpartsarray.size() > 0) {
            ThumbnailItem item = new ThumbnailItem();
            item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.fire_pack));
            item.setName("fire");
            item.setPath("Stickers Pack-17");
            packs.add(item);
          }
          break;
        case ".FruitsStickers":
          queueFirstMissing(fruitsDir, fruits);
          if (downloadpartsarray.size() > 0) {
            ThumbnailItem item = new ThumbnailItem();
            item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.fruit_pack));
            item.setName("fruits");
            item.setPath("Stickers Pack-18");
            packs.add(item);
          }
          break;
        case ".GoodMorningStickers":
          queueFirstMissing(goodMorningDir, goodMorning1);
          if (downloadpartsarray.size() > 0) {
            ThumbnailItem item = new ThumbnailItem();
            item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.good_morning_pack1));
            item.setName("good_morning1");
            item.setPath("Stickers Pack-19");
            packs.add(item);
          }
          queueFirstMissing(goodMorningDir, goodMorning2);
          if (downloadpartsarray.size() > 0) {
            ThumbnailItem item = new ThumbnailItem();
            item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.good_morning_pack2));
            item.setName("good_morning2");
            item.setPath("Stickers Pack-20");
            packs.add(item);
          }
          break;
        case ".MustacheStickers":
          queueFirstMissing(mustacheDir, mustache);
          if (downloadpartsarray.size() > 0) {
            ThumbnailItem item = new ThumbnailItem();
            item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.mustache_pack));
            item.setName("mustache");
            item.setPath("Stickers Pack-21");
            packs.add(item);
          }
          break;
        case ".SmileyStickers":
          queueFirstMissing(smileyDir, smiley);
          if (downloadpartsarray.size() > 0) {
            ThumbnailItem item = new ThumbnailItem();
            item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.smiley_pack));
            item.setName("smiley");
            item.setPath("Stickers Pack-22");
            packs.add(item);
          }
          break;
        case ".SpectaclesStickers":
          queueFirstMissing(spectaclesDir, spectacles1);
          if (downloadpartsarray.size() > 0) {
            ThumbnailItem item = new ThumbnailItem();
            item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.spectacles_pack1));
            item.setName("spectacles1");
            item.setPath("Stickers Pack-23");
            packs.add(item);
          }
          queueFirstMissing(spectaclesDir, spectacles2);
          if (downloadpartsarray.size() > 0) {
            ThumbnailItem item = new ThumbnailItem();
            item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.spectacles_pack2));
            item.setName("spectacles2");
            item.setPath("Stickers Pack-24");
            packs.add(item);
          }
          break;
      }
  }
  /**
   * Handler for the back view set in onCreate. It hands the press to the normal back handling,
   * which ends the activity without a result.
   */
  private void onBackClicked(View view) {
    onBackPressed();
  }

  /**
   * Decodes a drawable at about 1/inSampleSize of its width and height, and adds 2 to inSampleSize
   * after each OutOfMemoryError until a decode succeeds. Example: it starts at 2, fails, then
   * retries at 4 and then 6. Any other exception returns null, so a caller can get a null
   * thumbnail.
   */
  private Bitmap decodeSampledBitmap(int inSampleSize, int drawableId){
    try {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inSampleSize = inSampleSize;
      return BitmapFactory.decodeResource(getResources(), drawableId, options);
    }
    catch(OutOfMemoryError e){
      return decodeSampledBitmap(inSampleSize+2,drawableId);
    }
    catch (Exception e){
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Refills readDirectoryNames with the names under stickersRootDir that end in Stickers and are
   * longer than that word, sorted by FileNameComparator. The root is created when absent, so a
   * first run finds an empty list. Example: .LoveStickers has 13 characters and its last 8 are
   * Stickers, so it is kept, while a name that is just Stickers is not. Entries are matched by
   * name only, so files count as well as folders.
   */
  public void scanStickerFolders(){
    readDirectoryNames.clear();
    File rootDir = new File(stickersRootDir);
    if(!rootDir.exists()) rootDir.mkdirs();
    File[] entries = rootDir.listFiles();
    // listFiles returns null when the path cannot be listed as a directory, and in that case the
    // list stays empty.
    if (entries!=null && entries.length>0) {
      Arrays.sort(entries, FileNameComparator.INSTANCE);
      for (File entry : entries) {
        String folderName = entry.getName();
        if (folderName.length()>8 && folderName.substring(folderName.length()-8).equals("Stickers")) {
          readDirectoryNames.add(entry.getName());
        }
      }
    }

  }
  /**
   * Fills downloadpartsarray with every URL of the pack whose file name, the text after the last
   * slash, is not yet in folderName, so one job fetches all the gaps. Example: birthday2 with
   * 7.png and 8.png already present queues 9.png to 12.png, four URLs. An exception stops the
   * filling and leaves whatever was queued up to that point.
   */
  private void queueAllMissing(String folderName,String[] urls) {
    try {
      downloadpartsarray.clear();
      File dirFile = new File(folderName);
      if(!dirFile.exists()) dirFile.mkdirs();
      File[] fileList = dirFile.listFiles();
      // A folder that is missing or empty queues the whole pack without comparing names.
      if(fileList==null || fileList.length==0){
        //queue the urls to download
        Collections.addAll(downloadpartsarray, urls);
      }
      else {
        boolean found = false;
        for (String url : urls) {
          // The name compared is the URL tail, such as 12.png, because DownloadTask saves each
          // file under that name.
          String fileName = url.substring(url.lastIndexOf("/") + 1);
          for (File file : fileList) {
            if (file.getName().equals(fileName)) {
              found = true;
              break;
            }
          }
          if (!found) downloadpartsarray.add(url);
          else found = false;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Tells whether a pack still lacks any file. downloadpartsarray ends empty when every file is
   * present and holds only the first absent URL otherwise, or all URLs when the folder is empty.
   * loadPackForFolder tests only the size, so one URL is enough. Example: character2 in a folder
   * that holds 7.png and 9.png queues the 8.png URL and returns.
   */
  private void queueFirstMissing(String folderName, String[] urls) {
    try {
      this.downloadpartsarray.clear();
      File folder = new File(folderName);
      if(!folder.exists()) folder.mkdirs();
      File[] fileList = folder.listFiles();
      int fileCount;
      if(fileList != null) {
        fileCount = fileList.length;
      } else {
        fileCount = 0;
      }

      // An empty folder, including one mkdirs has just made above, is removed again, so
      // scanStickerFolders does not later count it as a category and give it a tab with nothing in
      // it.
      if(fileCount == 0) {
        folder.delete();
        int urlCount = urls.length;

        for(int i = 0; i < urlCount; ++i) {
          String url = urls[i];
          this.downloadpartsarray.add(url);
        }
      } else {
        int urlCount = urls.length;
        int urlIndex = 0;

        // Walks the URLs in pack order and compares each tail with every file name in the folder.
        // The first URL with no match ends the method.
        while(true) {
          if(urlIndex >= urlCount) {
            break;
          }

          String url = urls[urlIndex];
          String fileName = url.substring(url.lastIndexOf("/") + 1);
          boolean found = false;
          int fileTotal = fileList.length;
          int fileIndex = 0;

          while(true) {
            if(fileIndex >= fileTotal) {
              break;
            }

            File file = fileList[fileIndex];
            String name = file.getName();
            if(name.equals(fileName)) {
              found = true;
              break;
            }

            ++fileIndex;
          }
          // only the first missing file is queued
          if(!found) {
            this.downloadpartsarray.add(url);
            return;
          }
          ++urlIndex;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Builds a fresh adapter: GENERAL at 0, then one tab per known folder at its list index + 1,
   * then DOWNLOAD while any pack is offered. Folders are rescanned here, so the tabs
   * reflect the disk at this moment.
   */
  private void setupViewPager(ViewPager viewPager){
    pagerAdapter = new StickersPagerAdapter(getSupportFragmentManager());
    scanStickerFolders();
    // In this branch DOWNLOAD is added without testing packs. When LoadPacksTask's own scan also
    // found no folder, it put all 24 packs in the list.
    if(readDirectoryNames.size()==0){
      GeneralStickersFragment generalStickers = GeneralStickersFragment.newInstance();
      pagerAdapter.addFragment(generalStickers, "GENERAL");
      fragmentSlots.put(0,generalStickers);

      DownloadFragment downloadFragment = new DownloadFragment(packs);
      pagerAdapter.addFragment(downloadFragment, "DOWNLOAD");
      fragmentSlots.put(1,downloadFragment);
      downloadTabIndex=1;
    }
    else {
      GeneralStickersFragment generalStickers = GeneralStickersFragment.newInstance();
      pagerAdapter.addFragment(generalStickers, "GENERAL");
      fragmentSlots.put(0,generalStickers);

      // count is the index in readDirectoryNames, so a folder's tab sits at count + 1, just after
      // GENERAL. Example: folders .AnimalStickers and .LoveStickers, listed in that order, give
      // ANIMAL at 1 and LOVE at 2.
      for(int count=0;count<readDirectoryNames.size();count++){
        String folderName = readDirectoryNames.get(count);
        switch (folderName){
          case ".BirthdayStickers":
            // Setting the flag marks the category as shown, so DownloadTask.onPostExecute later
            // reloads this tab rather than adding a second one.
            if(!birthdayAdded){
              birthdayAdded=true;
              BirthdayStickersFragment birthdayStickersFragment = BirthdayStickersFragment.newInstance();
              pagerAdapter.addFragment(birthdayStickersFragment, "BIRTHDAY");
              // The slot key and the tab index both equal the adapter position, so
              // getFragmentAt(birthdayTabIndex) returns this fragment.
              fragmentSlots.put((count+1),birthdayStickersFragment);
              birthdayTabIndex=(count+1);
            }
            break;
          case ".CharacterStickers":
            if(!characterAdded){
              characterAdded=true;
              CharacterStickersFragment characterStickersFragment = CharacterStickersFragment.create();
              pagerAdapter.addFragment(characterStickersFragment, "CHARACTER");
              fragmentSlots.put((count+1),characterStickersFragment);
              characterTabIndex=(count+1);
            }
            break;
          case ".ExpressionStickers":
            if(!expressionAdded){
              expressionAdded=true;
              ExpressionStickersFragment expressionStickersFragment = ExpressionStickersFragment.newInstance();
              pagerAdapter.addFragment(expressionStickersFragment, "EXPRESSION");
              fragmentSlots.put((count+1),expressionStickersFragment);
              expressionTabIndex=(count+1);
            }
            break;
          case ".FlowerStickers":
            if(!flowerAdded){
              flowerAdded=true;
              FlowerStickersFragment flowerStickersFragment = FlowerStickersFragment.newInstance();
              pagerAdapter.addFragment(flowerStickersFragment, "FLOWER");
              fragmentSlots.put((count+1),flowerStickersFragment);
              flowerTabIndex=(count+1);
            }
            break;
          case ".LoveStickers":
            if(!loveAdded){
              loveAdded=true;
              LoveStickersFragment loveStickersFragment = LoveStickersFragment.newInstance();
              pagerAdapter.addFragment(loveStickersFragment, "LOVE");
              fragmentSlots.put((count+1),loveStickersFragment);
              loveTabIndex=(count+1);
            }
            break;
          case ".TattooStickers":
            if(!tattooAdded){
              tattooAdded=true;
              TattooFragment tattooFragment = TattooFragment.newInstance();
              pagerAdapter.addFragment(tattooFragment, "TATTOO");
              fragmentSlots.put((count+1),tattooFragment);
              tattooTabIndex=(count+1);
            }
            break;
          case ".AnimalStickers":
            if(!animalAdded){
              animalAdded=true;
              AnimalStickersFragment animalStickersFragment = AnimalStickersFragment.newInstance();
              pagerAdapter.addFragment(animalStickersFragment, "ANIMAL");
              fragmentSlots.put((count+1),animalStickersFragment);
              animalTabIndex=(count+1);
            }
            break;
          case ".CapStickers":
            if(!capAdded){
              capAdded=true;
              CapStickersFragment capStickersFragment = CapStickersFragment.create();
              pagerAdapter.addFragment(capStickersFragment, "CAP");
              fragmentSlots.put((count+1),capStickersFragment);
              capTabIndex=(count+1);
            }
            break;
          case ".CrownStickers":
            if(!crownAdded){
              crownAdded=true;
              CrownFragment crownFragment = CrownFragment.newInstance();
              pagerAdapter.addFragment(crownFragment, "CROWN");
              fragmentSlots.put((count+1),crownFragment);
              crownTabIndex=(count+1);
            }
            break;
          case ".FeatherStickers":
            if(!featherAdded){
              featherAdded=true;
              FeatherStickersFragment featherStickersFragment = FeatherStickersFragment.newInstance();
              pagerAdapter.addFragment(featherStickersFragment, "FEATHER");
              fragmentSlots.put((count+1),featherStickersFragment);
              featherTabIndex=(count+1);
            }
            break;
          case ".FireStickers":
            if(!fireAdded){
              fireAdded=true;
              FireStickersFragment fireStickersFragment = FireStickersFragment.newInstance();
              pagerAdapter.addFragment(fireStickersFragment, "FIRE");
              fragmentSlots.put((count+1),fireStickersFragment);
              fireTabIndex=(count+1);
            }
            break;
          case ".FruitsStickers":
            if(!fruitsAdded){
              fruitsAdded=true;
              FruitsStickersFragment fruitsStickersFragment = FruitsStickersFragment.create();
              pagerAdapter.addFragment(fruitsStickersFragment, "FRUITS");
              fragmentSlots.put((count+1),fruitsStickersFragment);
              fruitsTabIndex=(count+1);
            }
            break;
          case ".GoodMorningStickers":
            if(!goodMorningAdded){
              goodMorningAdded=true;
              StickerFragment2 stickersFragment = StickerFragment2.newInstance();
              pagerAdapter.addFragment(stickersFragment, "GOOD MORNING");
              fragmentSlots.put((count+1),stickersFragment);
              goodMorningTabIndex=(count+1);
            }
            break;
          case ".MustacheStickers":
            if(!mustacheAdded){
              mustacheAdded=true;
              MustacheStickersFragment mustacheStickersFragment = MustacheStickersFragment.newInstance();
              pagerAdapter.addFragment(mustacheStickersFragment, "MUSTACHE");
              fragmentSlots.put((count+1),mustacheStickersFragment);
              mustacheTabIndex=(count+1);
            }
            break;
          case ".SmileyStickers":
            if(!smileyAdded){
              smileyAdded=true;
              SmileyStickersFragment smileyStickersFragment = SmileyStickersFragment.create();
              pagerAdapter.addFragment(smileyStickersFragment, "SMILEY");
              fragmentSlots.put((count+1),smileyStickersFragment);
              smileyTabIndex=(count+1);
            }
            break;
          case ".SpectaclesStickers":
            if(!spectaclesAdded){
              spectaclesAdded=true;
              StickerFragment stickersFragment = StickerFragment.newInstance();
              pagerAdapter.addFragment(stickersFragment, "SPECTACLES");
              fragmentSlots.put((count+1),stickersFragment);
              spectaclesTabIndex=(count+1);
            }
            break;
        }
      }
      // DOWNLOAD is added while any pack is still offered. Example: three folders found puts
      // DOWNLOAD at position 4.
      if(!packs.isEmpty()) {
        DownloadFragment downloadFragment = new DownloadFragment(packs);
        pagerAdapter.addFragment(downloadFragment, "DOWNLOAD");
        fragmentSlots.put((readDirectoryNames.size() + 1),downloadFragment);
        downloadTabIndex=(readDirectoryNames.size() + 1);
      }
    }
      // The adapter is attached only after every page has been added to it.
      viewPager.setAdapter(pagerAdapter);
  }
  /**
   * Sizes and shows the download dialog built in onCreate, with a transparent window background,
   * 90 percent of the screen width and centered placement. Example: a screen 1080 pixels wide
   * gives a dialog 972 pixels wide. It shows only when it is not already showing and the activity
   * is not finishing, so a second call does not stack dialogs.
   */
  private void showDownloadDialog() {
    int screenWidth = getResources().getDisplayMetrics().widthPixels;
    if(downloadDialog.getWindow()!=null){
      downloadDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
      // From API 30 the status bar is hidden through the activity window's insets controller.
      // Older versions set the full-screen flag on the dialog's own window.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
        WindowInsetsController controller = getWindow().getInsetsController();
        if(controller!=null){
          controller.hide(WindowInsets.Type.statusBars());
        }
      }
      else{
        downloadDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }
    }
    View dialogView = LayoutInflater
            .from(this)
            .inflate(R.layout.download_stickers_pack_dialog, null, false);
    downloadDialog.setContentView(dialogView);
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    // Starts from the window's current attributes, so only the width and gravity set below change.
    params.copyFrom(downloadDialog.getWindow().getAttributes());
    params.width = (int) (screenWidth * 0.9f);
    params.gravity = Gravity.CENTER;
    downloadDialog.getWindow().setAttributes(params);
    if(downloadDialog!=null && !downloadDialog.isShowing() && !isFinishing()) downloadDialog.show();

  }

  /**
   * Looks up the page at a pager position in fragmentSlots, and returns null for a position with
   * no entry. DownloadTask.onPostExecute casts the result and calls into it, so the slots must
   * stay in step with the adapter.
   */
  public Fragment getFragmentAt(int position){
    return fragmentSlots.get(position);
  }

  /**
   * Hands the chosen sticker back to the calling activity and closes this one. The extra names
   * "fromWhichTab", "clickPosition" and "path" are the contract with whatever reads this result.
   */
  @Override
  public void onStickerClick(String folderKey,int position, String path) {
    try {
      Intent intent = new Intent();
      intent.putExtra("fromWhichTab", folderKey);
      intent.putExtra("clickPosition", position);
      intent.putExtra("path", path);
      // RESULT_OK carries the three extras, and finish then delivers them to the caller.
      setResult(RESULT_OK, intent);
      finish();
    }
    catch (Exception e){
      e.printStackTrace();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstance) {
    // Saved pages are not handed back to the fragment manager: LoadPacksTask builds every tab anew,
    // and a restored page would stand in the pager in place of the one built there.
    super.onCreate(null);
    setContentView(R.layout.stickers_layout);

    try {
      // A banner is requested only when ads are enabled and the device is online. In every other
      // case the container is hidden so it takes no space.
      adContainer=findViewById(R.id.ad_view_container);
      if(BackgroundChangerForPhotosApplication.getInstance().getAdPreferences().isAdsEnabled() ) {
        if (NetworkChecker.isConnected(getApplicationContext())) {
          // Posted to the container, so it runs after the rest of onCreate has finished. The
          // container's height is set to the banner height in pixels before the ad loads, so the
          // space is reserved in advance.
          adContainer.post(new Runnable() {
            @Override
            public void run() {
              if(BackgroundChangerForPhotosApplication.getInstance().getAdManager().getBannerAdSize()!=null) {
                // The layout params are cast to the LinearLayout type, so the container's parent
                // in stickers_layout must be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
                params.height = BackgroundChangerForPhotosApplication.getInstance().getAdManager().getBannerAdSize().getHeightInPixels(getApplicationContext());
                adContainer.setLayoutParams(params);
                adContainer.setBackgroundColor(getResources().getColor(R.color.banner_ad_bg_2));

                adView=new AdView(getApplicationContext());
                adView.setAdUnitId(getString(R.string.banner_id));
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.setAdSize(BackgroundChangerForPhotosApplication.getInstance().getAdManager().getBannerAdSize());
                adView.loadAd(adRequest);

                adView.setAdListener(new AdListener(){
                  @Override
                  public void onAdLoaded() {
                    super.onAdLoaded();
                    // The banner is attached only while the activity is alive and not being
                    // re-created, so a late load does not touch a torn-down layout. It is added
                    // hidden and then slid in from the bottom.
                    if(!isFinishing() && !isChangingConfigurations() && !isDestroyed()) {
                      adContainer.removeAllViews();
                      adView.setVisibility(View.GONE);
                      adContainer.addView(adView);
                      Animation animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_bottom_in);
                      animation.setStartOffset(0);
                      adView.startAnimation(animation);
                      adView.setVisibility(View.VISIBLE);
                    }
                  }
                });
              }
              else{
                // When no banner size is available, the reserved space is hidden instead.
                adContainer.setVisibility(View.GONE);
              }
            }
          });
        }
        else{
          adContainer.setVisibility(View.GONE);
        }
      }
      else{
        adContainer.setVisibility(View.GONE);
      }
      tabLayout = findViewById(R.id.tabs);
      // Any exception from here on, such as getExternalFilesDir returning null, lands in the catch
      // below and skips the remaining setup, including the start of LoadPacksTask.
      stickersRootDir = getExternalFilesDir(null).getAbsolutePath()+"/Background Changer For Photos";
      birthdayDir=getExternalFilesDir(null).getAbsolutePath()+"/Background Changer For Photos/.BirthdayStickers/";
      characterDir=getExternalFilesDir(null).getAbsolutePath()+"/Background Changer For Photos/.CharacterStickers/";
      expressionDir=getExternalFilesDir(null).getAbsolutePath()+"/Background Changer For Photos/.ExpressionStickers/";
      flowerDir=getExternalFilesDir(null).getAbsolutePath()+"/Background Changer For Photos/.FlowerStickers/";
      loveDir=getExternalFilesDir(null).getAbsolutePath()+"/Background Changer For Photos/.LoveStickers/";
      tattooDir=getExternalFilesDir(null).getAbsolutePath()+"/Background Changer For Photos/.TattooStickers/";
      animalDir=getExternalFilesDir(null).getAbsolutePath()+"/Background Changer For Photos/.AnimalStickers/";
      capDir=getExternalFilesDir(null).getAbsolutePath()+"/Background Changer For Photos/.CapStickers/";
      crownDir=getExternalFilesDir(null).getAbsolutePath()+"/Background Changer For Photos/.CrownStickers/";
      featherDir=getExternalFilesDir(null).getAbsolutePath()+"/Background Changer For Photos/.FeatherStickers/";
      fireDir=getExternalFilesDir(null).getAbsolutePath()+"/Background Changer For Photos/.FireStickers/";
      fruitsDir=getExternalFilesDir(null).getAbsolutePath()+"/Background Changer For Photos/.FruitsStickers/";
      goodMorningDir=getExternalFilesDir(null).getAbsolutePath()+"/Background Changer For Photos/.GoodMorningStickers/";
      mustacheDir=getExternalFilesDir(null).getAbsolutePath()+"/Background Changer For Photos/.MustacheStickers/";
      smileyDir=getExternalFilesDir(null).getAbsolutePath()+"/Background Changer For Photos/.SmileyStickers/";
      spectaclesDir=getExternalFilesDir(null).getAbsolutePath()+"/Background Changer For Photos/.SpectaclesStickers/";
      viewPager = findViewById(R.id.viewpager);
      // The two calls after this keep the dialog open against back presses and outside touches
      // until DownloadTask.onPostExecute dismisses it.
      downloadDialog = new Dialog(this,R.style.MaterialDialogSheet);
      downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      downloadDialog.setCancelable(false);
      downloadDialog.setCanceledOnTouchOutside(false);
      // The back view ends the activity without calling setResult, so the caller receives no
      // sticker.
      findViewById(R.id.back).setOnClickListener(StickersActivity.this::onBackClicked);
      // A fixed 400 by 400 pixel, transparent, centered and non-cancelable box that holds the
      // processing text.
      progressDialog = new Dialog(this);
      LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View progressView= inflater.inflate(R.layout.custom_progressbar,null);
      progressDialog.setContentView(progressView);
      if(progressDialog.getWindow()!=null) {
          progressDialog.getWindow().getAttributes().width=400;
          progressDialog.getWindow().getAttributes().height=400;
          progressDialog.getWindow().setGravity(Gravity.CENTER);
          progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      }
      progressDialog.setCancelable(false);
      progressDialog.setCanceledOnTouchOutside(false);
      // Found in the content view set just above, which is why setContentView has to come first.
      TextView processing = progressDialog.findViewById(R.id.textView1);
      processing.setTypeface(null, Typeface.BOLD);
      processing.setText(R.string.processing);
      (new LoadPacksTask()).execute();
    }
    catch (Exception e){
      e.printStackTrace();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // The banner is taken out of the layout before it is destroyed, and the field is cleared so
    // that nothing later reaches the destroyed view.
    if(adContainer!=null) adContainer.removeAllViews();
    if(adView!=null) {
      adView.destroy();
      adView=null;
    }
  }
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The activity finishes and the event still goes on to super.
    if(keyCode == KeyEvent.KEYCODE_BACK) {
      this.finish();
    }

    return super.onKeyDown(keyCode, event);
  }


  /**
   * This runs after onCreate, so viewPager is already set, but it has no adapter until LoadPacksTask
   * ends, which then opens restoredTab. getInt gives 0 when the key is absent.
   */
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);
      restoredTab = savedInstanceState.getInt(positionKey);
      if(viewPager!=null) {
          viewPager.setCurrentItem(savedInstanceState.getInt(positionKey));
      }
  }
  @Override
  public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // getSelectedTabPosition gives -1 while no tab exists, for example when the activity is
      // saved before LoadPacksTask ends.
      outState.putInt(positionKey, tabLayout.getSelectedTabPosition());
  }

    /**
     * Called from the DOWNLOAD list with the chosen pack. It records the pack for
     * DownloadTask.onPostExecute, points dirFile at the category folder, queues every file of that
     * pack still missing and starts DownloadTask. Both packs of a category use one folder, and
     * queueAllMissing tells them apart by their own URL list. Example: love2 in a loveDir that
     * already holds 8.png queues 9.png to 14.png, six URLs.
     */
    @Override
    public void onItemClick(int position, ThumbnailItem item, String packName) {
        currentPack = item;
        currentPackName = packName;

        // Cleared for each job, so a failure in an earlier job does not mark this one.
        downloadFailed = false;

      switch (packName) {
        case "birthday1":
          // dirFile is the field DownloadTask saves into, so it must be set before the task starts
          // at the end of this method.
          dirFile = new File(birthdayDir);
          if (!dirFile.exists()) dirFile.mkdirs();
          queueAllMissing(birthdayDir, birthday1);
          break;
        case "birthday2":
          dirFile = new File(birthdayDir);
          if (!dirFile.exists()) dirFile.mkdirs();
          queueAllMissing(birthdayDir, birthday2);
          break;
        case "character1":
          dirFile = new File(characterDir);
          if (!dirFile.exists()) dirFile.mkdirs();
          queueAllMissing(characterDir, character1);
          break;
        case "character2":
          dirFile = new File(characterDir);
          if (!dirFile.exists()) dirFile.mkdirs();
          queueAllMissing(characterDir, character2);
          break;
        case "expression1":
          dirFile = new File(expressionDir);
          if (!dirFile.exists()) dirFile.mkdirs();
          queueAllMissing(expressionDir, expression1);
          break;
        case "expression2":
          dirFile = new File(expressionDir);
          if (!dirFile.exists()) dirFile.mkdirs();
          queueAllMissing(expressionDir, expression2);
          break;
        case "flower1":
          dirFile = new File(flowerDir);
          if (!dirFile.exists()) dirFile.mkdirs();
          queueAllMissing(flowerDir, flowers1);
          break;
        case "love1":
          dirFile = new File(loveDir);
          if (!dirFile.exists()) dirFile.mkdirs();
          queueAllMissing(loveDir, love1);
          break;
        case "love2":
          dirFile = new File(loveDir);
          if (!dirFile.exists()) dirFile.mkdirs();
          queueAllMissing(loveDir, love2);
          break;
        case "tattoo1":
          dirFile = new File(tattooDir);
          if (!dirFile.exists()) dirFile.mkdirs();
          queueAllMissing(tattooDir, tattoo1);
          break;
        case "tattoo2":
          dirFile = new File(tattooDir);
          if (!dirFile.exists()) dirFile.mkdirs();
          queueAllMissing(tattooDir, tattoo2);
          break;
        case "animal":
          dirFile = new File(animalDir);
          if (!dirFile.exists()) dirFile.mkdirs();
          queueAllMissing(animalDir, animals);
          break;
        case "cap":
          dirFile = new File(capDir);
          if (!dirFile.exists()) dirFile.mkdirs();
          queueAllMissing(capDir, caps);
          break;
        case "crown1":
          dirFile = new File(crownDir);
          if (!dirFile.exists()) dirFile.mkdirs();
          queueAllMissing(crownDir, crown1);
          break;
        case "crown2":
          dirFile = new File(crownDir);
          if (!dirFile.exists()) dirFile.mkdirs();
          queueAllMissing(crownDir, crown2);
          break;
        case "feather":
          dirFile = new File(featherDir);
          if (!dirFile.exists()) dirFile.mkdirs();
          queueAllMissing(featherDir, feather);
          break;
        case "fire":
          dirFile = new File(fireDir);
          if (!dirFile.exists()) dirFile.mkdirs();
          queueAllMissing(fireDir, fire);
          break;
        case "fruits":
          dirFile = new File(fruitsDir);
          if (!dirFile.exists()) dirFile.mkdirs();
          queueAllMissing(fruitsDir, fruits);
          break;
        case "good_morning1":
          dirFile = new File(goodMorningDir);
          if (!dirFile.exists()) dirFile.mkdirs();
          queueAllMissing(goodMorningDir, goodMorning1);
          break;
        case "good_morning2":
          dirFile = new File(goodMorningDir);
          if (!dirFile.exists()) dirFile.mkdirs();
          queueAllMissing(goodMorningDir, goodMorning2);
          break;
        case "mustache":
          dirFile = new File(mustacheDir);
          if (!dirFile.exists()) dirFile.mkdirs();
          queueAllMissing(mustacheDir, mustache);
          break;
        case "smiley":
          dirFile = new File(smileyDir);
          if (!dirFile.exists()) dirFile.mkdirs();
          queueAllMissing(smileyDir, smiley);
          break;
        case "spectacles1":
          dirFile = new File(spectaclesDir);
          if (!dirFile.exists()) dirFile.mkdirs();
          queueAllMissing(spectaclesDir, spectacles1);
          break;
        case "spectacles2":
          dirFile = new File(spectaclesDir);
          if (!dirFile.exists()) dirFile.mkdirs();
          queueAllMissing(spectaclesDir, spectacles2);
        break;
      }

      (new DownloadTask()).execute();
    }

  /**
   * Saves each URL in downloadpartsarray into dirFile behind downloadDialog, then updates packs
   * and the tabs in onPostExecute. The stream and connection fields are reassigned for each file
   * and closed in finally. resultPath ends as the path of the last file saved, or null if none was
   * saved, and onPostExecute reads that null as a network failure.
   */
  @SuppressLint("StaticFieldLeak")
    private class DownloadTask extends AsyncTaskBase<String, String, String>{

      FileOutputStream fileOutputStream = null;
      HttpURLConnection urlConnection = null;
      InputStream inputStream = null;
      String resultPath=null;

      @Override
      protected void onError(Exception ex) {
      }

      @Override
      protected void onPreExecute() {
        showDownloadDialog();

      }

      @Override
      protected String doInBackground(String param) {
        // Files are fetched one after another in queue order. A failed file is deleted and the
        // loop moves on, so one job can end with some files saved and others not.
        for(int i=0;i<downloadpartsarray.size();i++) {
          File fileToDownload=null;
          try {
            URL url = new URL(downloadpartsarray.get(i));
            urlConnection = (HttpURLConnection) url.openConnection();
            inputStream = urlConnection.getInputStream();
            // getContentLength is -1 when the server sends no length, and the progress figure
            // below then comes out negative.
            int totalDownloadSize = urlConnection.getContentLength();
            // The substring keeps the leading slash, as in /7.png. new File(dirFile, "/7.png")
            // still names 7.png inside dirFile.
            String fileName=downloadpartsarray.get(i).substring(downloadpartsarray.get(i).lastIndexOf('/'));
            fileToDownload = new File(dirFile, fileName);
            // Creates the folder again in case it was removed after onItemClick made it.
            fileToDownload.getParentFile().mkdirs();
            // An older file with the same name is replaced, not appended to.
            if (fileToDownload.exists()) fileToDownload.delete();
            fileOutputStream = new FileOutputStream(fileToDownload);
            byte[] data = new byte[2048];
            long total = 0;
            int count;
            while ((count = inputStream.read(data)) != -1) {
              total += count;
              // Gives the percentage of bytes received so far against the reported length. The
              // long arithmetic keeps large totals from overflowing. Example: 10240 of 51200 bytes
              // gives 20.
              publishProgress("" + (int) ((total * 100L) / totalDownloadSize));
              fileOutputStream.write(data, 0, count);
            }
            fileOutputStream.flush();
            // Recorded only after a complete write, so resultPath always names a finished file.
            resultPath = fileToDownload.getAbsolutePath();
          }
          catch (Exception e){
            // The part written is removed here. The queue methods match by file name alone, so a
            // partial file left behind would count as already downloaded.
            if (fileToDownload != null && fileToDownload.exists()) fileToDownload.delete();
            downloadFailed=true;
            e.printStackTrace();
          }
          finally {
            if(fileOutputStream!=null){
              try {
                fileOutputStream.close();
              }
              catch (IOException e){
                e.printStackTrace();
              }
            }
            if(urlConnection!=null){
              try{
                urlConnection.disconnect();
              }
              catch (Exception e){
                e.printStackTrace();
              }
            }
            if(inputStream != null){
              try {
                inputStream.close();
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
          }
        }
       return resultPath;
      }

      @Override
      protected void onPostExecute(String savedPath) {
        // The dialog closes first, whatever the outcome.
        if(downloadDialog!= null && downloadDialog.isShowing()) downloadDialog.dismiss();
        // Null means no file of this job was saved, and the else branch then asks the user to
        // check the network.
        if (savedPath != null) {
          DownloadFragment f;
          // A job with any failed file keeps its pack in packs, so the pack stays on DOWNLOAD for
          // another try. The files that did arrive stay on disk, and the next queueAllMissing
          // skips them.
          if(!downloadFailed) packs.remove(currentPack);
          else Toast.makeText(getApplicationContext(), "Network Interrupted,Try again", Toast.LENGTH_SHORT).show();
          // When the last pack is finished, DOWNLOAD leaves the adapter and fragmentSlots
          // together.
          if(packs.size() == 0){
            f = (DownloadFragment)getFragmentAt(downloadTabIndex);
            fragmentSlots.remove(downloadTabIndex);
            pagerAdapter.removeFragment(f, "DOWNLOAD",downloadTabIndex);
          }
          // Shows the category of the finished pack. If the category has no tab yet, the new tab
          // takes DOWNLOAD's position and DOWNLOAD moves one place right while packs remain.
          // Example: with GENERAL at 0, LOVE at 1 and DOWNLOAD at 2, finishing birthday1 gives
          // BIRTHDAY at 2 and DOWNLOAD at 3. If the tab exists, it is selected and reloads from
          // disk.
          switch (currentPackName) {
            case "birthday1":
            case "birthday2":
              // Takes DOWNLOAD out at its position, puts the new fragment in that slot, selects it
              // later, then adds DOWNLOAD back after it if any packs remain.
              if (!birthdayAdded) {
                f = (DownloadFragment) getFragmentAt(downloadTabIndex);
                fragmentSlots.remove(downloadTabIndex);
                pagerAdapter.removeFragment(f, "DOWNLOAD",downloadTabIndex);
                birthdayAdded = true;
                BirthdayStickersFragment birthdayStickers = new BirthdayStickersFragment();
                pagerAdapter.addFragment(birthdayStickers, "BIRTHDAY");
                fragmentSlots.put(downloadTabIndex,birthdayStickers);
                birthdayTabIndex=downloadTabIndex;
                // The selection is posted to the main looper 100 ms later, so it runs after this
                // method returns and after the adapter change.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    viewPager.setCurrentItem(birthdayTabIndex);
                  }
                }, 100);
                // Adds a new DownloadFragment over the same packs list, one position after the new
                // tab, and downloadTabIndex follows it.
                if (!packs.isEmpty()) {
                  DownloadFragment downloadFragment = new DownloadFragment(packs);
                  pagerAdapter.addFragment(downloadFragment, "DOWNLOAD");
                  fragmentSlots.put((downloadTabIndex+1),downloadFragment);
                  downloadTabIndex=(downloadTabIndex+1);
                }
                // Returns before the refresh at the end, because any DOWNLOAD page was just built
                // from the current packs.
                return;
              } else {
                // The category is already shown, so its page reloads its stickers and the new
                // files appear.
                if (birthdayTabIndex != -1) {
                  viewPager.setCurrentItem(birthdayTabIndex);
                  BirthdayStickersFragment birthdayStickers = (BirthdayStickersFragment) getFragmentAt(birthdayTabIndex);
                  birthdayStickers.loadStickers();
                  // With packs empty, DOWNLOAD was removed above and there is no list left to
                  // refresh.
                  if (packs.size() == 0) return;
                } else return;
              }
              // break leads to the DOWNLOAD list refresh after the switch.
              break;

            // Both character packs share one tab and one folder and follow the same steps as the
            // birthday case.
            case "character1":
            case "character2":
              if (!characterAdded) {
                f = (DownloadFragment) getFragmentAt(downloadTabIndex);
                fragmentSlots.remove(downloadTabIndex);
                pagerAdapter.removeFragment(f, "DOWNLOAD",downloadTabIndex);
                characterAdded = true;
                CharacterStickersFragment charactersStickers = new CharacterStickersFragment();
                pagerAdapter.addFragment(charactersStickers, "CHARACTER");
                fragmentSlots.put(downloadTabIndex,charactersStickers);
                characterTabIndex=downloadTabIndex;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    viewPager.setCurrentItem(characterTabIndex);
                  }
                }, 100);
                if (!packs.isEmpty()) {
                  DownloadFragment downloadFragment = new DownloadFragment(packs);
                  pagerAdapter.addFragment(downloadFragment, "DOWNLOAD");
                  fragmentSlots.put((downloadTabIndex+1),downloadFragment);
                  downloadTabIndex=(downloadTabIndex+1);
                }
                return;
              } else {
                if (characterTabIndex != -1) {
                  viewPager.setCurrentItem(characterTabIndex);
                  CharacterStickersFragment charactersStickers = (CharacterStickersFragment) getFragmentAt(characterTabIndex);
                  charactersStickers.loadStickers();
                  if (packs.size() == 0) return;
                } else return;
              }
              break;

            case "expression1":
            case "expression2":
              if (!expressionAdded) {
                f = (DownloadFragment) getFragmentAt(downloadTabIndex);
                fragmentSlots.remove(downloadTabIndex);
                pagerAdapter.removeFragment(f, "DOWNLOAD",downloadTabIndex);
                expressionAdded = true;
                ExpressionStickersFragment expressionStickersFragment = new ExpressionStickersFragment();
                pagerAdapter.addFragment(expressionStickersFragment, "EXPRESSION");
                fragmentSlots.put(downloadTabIndex,expressionStickersFragment);
                expressionTabIndex=downloadTabIndex;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    viewPager.setCurrentItem(expressionTabIndex);
                  }
                }, 100);
                if (!packs.isEmpty()) {
                  DownloadFragment downloadFragment = new DownloadFragment(packs);
                  pagerAdapter.addFragment(downloadFragment, "DOWNLOAD");
                  fragmentSlots.put((downloadTabIndex+1),downloadFragment);
                  downloadTabIndex=(downloadTabIndex+1);
                }
                return;
              } else {
                if (expressionTabIndex != -1) {
                  viewPager.setCurrentItem(expressionTabIndex);
                  ExpressionStickersFragment expressionStickers = (ExpressionStickersFragment) getFragmentAt(expressionTabIndex);
                  expressionStickers.loadStickers();
                  if (packs.size() == 0) return;
                } else return;
              }
              break;

            // A single-pack category that follows the same steps as the birthday case.
            case "flower1":
              if (!flowerAdded) {
                f = (DownloadFragment) getFragmentAt(downloadTabIndex);
                fragmentSlots.remove(downloadTabIndex);
                pagerAdapter.removeFragment(f, "DOWNLOAD",downloadTabIndex);
                flowerAdded = true;
                FlowerStickersFragment flowerStickers = new FlowerStickersFragment();
                pagerAdapter.addFragment(flowerStickers, "FLOWER");
                fragmentSlots.put(downloadTabIndex,flowerStickers);
                flowerTabIndex=downloadTabIndex;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    viewPager.setCurrentItem(flowerTabIndex);
                  }
                }, 100);
                if (!packs.isEmpty()) {
                  DownloadFragment downloadFragment = new DownloadFragment(packs);
                  pagerAdapter.addFragment(downloadFragment, "DOWNLOAD");
                  fragmentSlots.put((downloadTabIndex+1),downloadFragment);
                  downloadTabIndex=(downloadTabIndex+1);
                }
                return;
              } else {
                if (flowerTabIndex != -1) {
                  viewPager.setCurrentItem(flowerTabIndex);
                  FlowerStickersFragment flowerStickers = (FlowerStickersFragment) getFragmentAt(flowerTabIndex);
                  flowerStickers.loadStickers();
                  if (packs.size() == 0) return;
                } else return;
              }
              break;

            case "love1":
            case "love2":
              if (!loveAdded) {
                f = (DownloadFragment) getFragmentAt(downloadTabIndex);
                fragmentSlots.remove(downloadTabIndex);
                pagerAdapter.removeFragment(f, "DOWNLOAD",downloadTabIndex);
                loveAdded = true;
                LoveStickersFragment loveStickersFragment = new LoveStickersFragment();
                pagerAdapter.addFragment(loveStickersFragment, "LOVE");
                fragmentSlots.put(downloadTabIndex,loveStickersFragment);
                loveTabIndex=downloadTabIndex;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    viewPager.setCurrentItem(loveTabIndex);
                  }
                }, 100);
                if (!packs.isEmpty()) {
                  DownloadFragment downloadFragment = new DownloadFragment(packs);
                  pagerAdapter.addFragment(downloadFragment, "DOWNLOAD");
                  fragmentSlots.put((downloadTabIndex+1),downloadFragment);
                  downloadTabIndex=(downloadTabIndex+1);
                }
                return;
              } else {
                if (loveTabIndex != -1) {
                  viewPager.setCurrentItem(loveTabIndex);
                  LoveStickersFragment loveStickers = (LoveStickersFragment) getFragmentAt(loveTabIndex);
                  loveStickers.loadStickers();
                  if (packs.size() == 0) return;
                } else return;
              }
              break;

            case "tattoo1":
            case "tattoo2":
              if (!tattooAdded) {
                f = (DownloadFragment) getFragmentAt(downloadTabIndex);
                fragmentSlots.remove(downloadTabIndex);
                pagerAdapter.removeFragment(f, "DOWNLOAD",downloadTabIndex);
                tattooAdded = true;
                TattooFragment tattooFragment = new TattooFragment();
                pagerAdapter.addFragment(tattooFragment, "TATTOO");
                fragmentSlots.put(downloadTabIndex,tattooFragment);
                tattooTabIndex=downloadTabIndex;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    viewPager.setCurrentItem(tattooTabIndex);
                  }
                }, 100);
                if (!packs.isEmpty()) {
                  DownloadFragment downloadFragment = new DownloadFragment(packs);
                  pagerAdapter.addFragment(downloadFragment, "DOWNLOAD");
                  fragmentSlots.put((downloadTabIndex+1),downloadFragment);
                  downloadTabIndex=(downloadTabIndex+1);
                }
                return;
              } else {
                if (tattooTabIndex != -1) {
                  viewPager.setCurrentItem(tattooTabIndex);
                  TattooFragment tattooFragment = (TattooFragment) getFragmentAt(tattooTabIndex);
                  tattooFragment.loadStickers();
                  if (packs.size() == 0) return;
                } else return;
              }
              break;

            case "animal":
              if (!animalAdded) {
                f = (DownloadFragment) getFragmentAt(downloadTabIndex);
                fragmentSlots.remove(downloadTabIndex);
                pagerAdapter.removeFragment(f, "DOWNLOAD",downloadTabIndex);
                animalAdded = true;
                AnimalStickersFragment animalStickersFragment = new AnimalStickersFragment();
                pagerAdapter.addFragment(animalStickersFragment, "ANIMAL");
                fragmentSlots.put(downloadTabIndex,animalStickersFragment);
                animalTabIndex=downloadTabIndex;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    viewPager.setCurrentItem(animalTabIndex);
                  }
                }, 100);
                if (!packs.isEmpty()) {
                  DownloadFragment downloadFragment = new DownloadFragment(packs);
                  pagerAdapter.addFragment(downloadFragment, "DOWNLOAD");
                  fragmentSlots.put((downloadTabIndex+1),downloadFragment);
                  downloadTabIndex=(downloadTabIndex+1);
                }
                return;
              } else {
                if (animalTabIndex != -1) {
                  viewPager.setCurrentItem(animalTabIndex);
                  AnimalStickersFragment animalStickers = (AnimalStickersFragment) getFragmentAt(animalTabIndex);
                  animalStickers.loadStickers();
                  if (packs.size() == 0) return;
                } else return;
              }

              break;

            case "cap":
              if (!capAdded) {
                f = (DownloadFragment) getFragmentAt(downloadTabIndex);
                fragmentSlots.remove(downloadTabIndex);
                pagerAdapter.removeFragment(f, "DOWNLOAD",downloadTabIndex);
                capAdded = true;
                CapStickersFragment capStickersFragment = new CapStickersFragment();
                pagerAdapter.addFragment(capStickersFragment, "CAP");
                fragmentSlots.put(downloadTabIndex,capStickersFragment);
                capTabIndex=downloadTabIndex;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    viewPager.setCurrentItem(capTabIndex);
                  }
                }, 100);
                if (!packs.isEmpty()) {
                  DownloadFragment downloadFragment = new DownloadFragment(packs);
                  pagerAdapter.addFragment(downloadFragment, "DOWNLOAD");
                  fragmentSlots.put((downloadTabIndex+1),downloadFragment);
                  downloadTabIndex=(downloadTabIndex+1);
                }
                return;
              } else {
                if (capTabIndex != -1) {
                  viewPager.setCurrentItem(capTabIndex);
                  CapStickersFragment capStickers = (CapStickersFragment) getFragmentAt(capTabIndex);
                  capStickers.loadStickers();
                  if (packs.size() == 0) return;
                } else return;
              }
              break;

            // crown2 and crown1 lead to the same tab.
            case "crown2":
            case "crown1":
              if (!crownAdded) {
                f = (DownloadFragment) getFragmentAt(downloadTabIndex);
                fragmentSlots.remove(downloadTabIndex);
                pagerAdapter.removeFragment(f, "DOWNLOAD",downloadTabIndex);
                crownAdded = true;
                CrownFragment crownFragment = new CrownFragment();
                pagerAdapter.addFragment(crownFragment, "CROWN");
                fragmentSlots.put(downloadTabIndex,crownFragment);
                crownTabIndex=downloadTabIndex;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    viewPager.setCurrentItem(crownTabIndex);
                  }
                }, 100);
                if (!packs.isEmpty()) {
                  DownloadFragment downloadFragment = new DownloadFragment(packs);
                  pagerAdapter.addFragment(downloadFragment, "DOWNLOAD");
                  fragmentSlots.put((downloadTabIndex+1),downloadFragment);
                  downloadTabIndex=(downloadTabIndex+1);
                }
                return;
              } else {
                if (crownTabIndex != -1) {
                  viewPager.setCurrentItem(crownTabIndex);
                  CrownFragment crownStickers = (CrownFragment) getFragmentAt(crownTabIndex);
                  crownStickers.loadStickers();
                  if (packs.size() == 0) return;
                } else return;
              }
              break;

            case "feather":
              if (!featherAdded) {
                f = (DownloadFragment) getFragmentAt(downloadTabIndex);
                fragmentSlots.remove(downloadTabIndex);
                pagerAdapter.removeFragment(f, "DOWNLOAD",downloadTabIndex);
                featherAdded = true;
                FeatherStickersFragment featherStickersFragment = new FeatherStickersFragment();
                pagerAdapter.addFragment(featherStickersFragment, "FEATHER");
                fragmentSlots.put(downloadTabIndex,featherStickersFragment);
                featherTabIndex=downloadTabIndex;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    viewPager.setCurrentItem(featherTabIndex);
                  }
                }, 100);
                if (!packs.isEmpty()) {
                  DownloadFragment downloadFragment = new DownloadFragment(packs);
                  pagerAdapter.addFragment(downloadFragment, "DOWNLOAD");
                  fragmentSlots.put((downloadTabIndex+1),downloadFragment);
                  downloadTabIndex=(downloadTabIndex+1);
                }
                return;
              } else {
                if (featherTabIndex != -1) {
                  viewPager.setCurrentItem(featherTabIndex);
                  FeatherStickersFragment featherStickers = (FeatherStickersFragment) getFragmentAt(featherTabIndex);
                  featherStickers.loadStickers();
                  if (packs.size() == 0) return;
                } else return;
              }
              break;

            case "fire":
              if (!fireAdded) {
                f = (DownloadFragment) getFragmentAt(downloadTabIndex);
                fragmentSlots.remove(downloadTabIndex);
                pagerAdapter.removeFragment(f, "DOWNLOAD",downloadTabIndex);
                fireAdded = true;
                FireStickersFragment fireStickersFragment = new FireStickersFragment();
                pagerAdapter.addFragment(fireStickersFragment, "FIRE");
                fragmentSlots.put(downloadTabIndex,fireStickersFragment);
                fireTabIndex=downloadTabIndex;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    viewPager.setCurrentItem(fireTabIndex);
                  }
                }, 100);
                if (!packs.isEmpty()) {
                  DownloadFragment downloadFragment = new DownloadFragment(packs);
                  pagerAdapter.addFragment(downloadFragment, "DOWNLOAD");
                  fragmentSlots.put((downloadTabIndex+1),downloadFragment);
                  downloadTabIndex=(downloadTabIndex+1);
                }
                return;
              } else {
                if (fireTabIndex != -1) {
                  viewPager.setCurrentItem(fireTabIndex);
                  FireStickersFragment fireStickers = (FireStickersFragment) getFragmentAt(fireTabIndex);
                  fireStickers.loadStickers();
                  if (packs.size() == 0) return;
                } else return;
              }
              break;

            case "fruits":
              if (!fruitsAdded) {
                f = (DownloadFragment) getFragmentAt(downloadTabIndex);
                fragmentSlots.remove(downloadTabIndex);
                pagerAdapter.removeFragment(f, "DOWNLOAD",downloadTabIndex);
                fruitsAdded = true;
                FruitsStickersFragment fruitsStickersFragment = new FruitsStickersFragment();
                pagerAdapter.addFragment(fruitsStickersFragment, "FRUITS");
                fragmentSlots.put(downloadTabIndex,fruitsStickersFragment);
                fruitsTabIndex=downloadTabIndex;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    viewPager.setCurrentItem(fruitsTabIndex);
                  }
                }, 100);
                if (!packs.isEmpty()) {
                  DownloadFragment downloadFragment = new DownloadFragment(packs);
                  pagerAdapter.addFragment(downloadFragment, "DOWNLOAD");
                  fragmentSlots.put((downloadTabIndex+1),downloadFragment);
                  downloadTabIndex=(downloadTabIndex+1);
                }
                return;
              } else {
                if (fruitsTabIndex != -1) {
                  viewPager.setCurrentItem(fruitsTabIndex);
                  FruitsStickersFragment fruitsStickers = (FruitsStickersFragment) getFragmentAt(fruitsTabIndex);
                  fruitsStickers.loadStickers();
                  if (packs.size() == 0) return;
                } else return;
              }
              break;

            case "good_morning1":
            case "good_morning2":
              if (!goodMorningAdded) {
                f = (DownloadFragment) getFragmentAt(downloadTabIndex);
                fragmentSlots.remove(downloadTabIndex);
                pagerAdapter.removeFragment(f, "DOWNLOAD",downloadTabIndex);
                goodMorningAdded = true;
                StickerFragment2 goodMorningStickers = new StickerFragment2();
                pagerAdapter.addFragment(goodMorningStickers, "GOOD MORNING");
                fragmentSlots.put(downloadTabIndex,goodMorningStickers);
                goodMorningTabIndex=downloadTabIndex;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    viewPager.setCurrentItem(goodMorningTabIndex);
                  }
                }, 100);
                if (!packs.isEmpty()) {
                  DownloadFragment downloadFragment = new DownloadFragment(packs);
                  pagerAdapter.addFragment(downloadFragment, "DOWNLOAD");
                  fragmentSlots.put((downloadTabIndex+1),downloadFragment);
                  downloadTabIndex=(downloadTabIndex+1);
                }
                return;
              } else {
                if (goodMorningTabIndex != -1) {
                  viewPager.setCurrentItem(goodMorningTabIndex);
                  StickerFragment2 goodMorningStickers = (StickerFragment2) getFragmentAt(goodMorningTabIndex);
                  // This page reloads through reloadStickers rather than loadStickers.
                  goodMorningStickers.reloadStickers();
                  if (packs.size() == 0) return;
                } else return;
              }
              break;

            case "mustache":
              if (!mustacheAdded) {
                f = (DownloadFragment) getFragmentAt(downloadTabIndex);
                fragmentSlots.remove(downloadTabIndex);
                pagerAdapter.removeFragment(f, "DOWNLOAD",downloadTabIndex);
                mustacheAdded = true;
                MustacheStickersFragment mustacheStickersFragment = new MustacheStickersFragment();
                pagerAdapter.addFragment(mustacheStickersFragment, "MUSTACHE");
                fragmentSlots.put(downloadTabIndex,mustacheStickersFragment);
                mustacheTabIndex=downloadTabIndex;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    viewPager.setCurrentItem(mustacheTabIndex);
                  }
                }, 100);
                if (!packs.isEmpty()) {
                  DownloadFragment downloadFragment = new DownloadFragment(packs);
                  pagerAdapter.addFragment(downloadFragment, "DOWNLOAD");
                  fragmentSlots.put((downloadTabIndex+1),downloadFragment);
                  downloadTabIndex=(downloadTabIndex+1);
                }
                return;
              } else {
                if (mustacheTabIndex != -1) {
                  viewPager.setCurrentItem(mustacheTabIndex);
                  MustacheStickersFragment mustacheStickers = (MustacheStickersFragment) getFragmentAt(mustacheTabIndex);
                  mustacheStickers.loadStickers();
                  if (packs.size() == 0) return;
                } else return;
              }
              break;

            case "smiley":
              if (!smileyAdded) {
                f = (DownloadFragment) getFragmentAt(downloadTabIndex);
                fragmentSlots.remove(downloadTabIndex);
                pagerAdapter.removeFragment(f, "DOWNLOAD",downloadTabIndex);
                smileyAdded = true;
                SmileyStickersFragment smileyStickersFragment = new SmileyStickersFragment();
                pagerAdapter.addFragment(smileyStickersFragment, "SMILEY");
                fragmentSlots.put(downloadTabIndex,smileyStickersFragment);
                smileyTabIndex=downloadTabIndex;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    viewPager.setCurrentItem(smileyTabIndex);
                  }
                }, 100);
                if (!packs.isEmpty()) {
                  DownloadFragment downloadFragment = new DownloadFragment(packs);
                  pagerAdapter.addFragment(downloadFragment, "DOWNLOAD");
                  fragmentSlots.put((downloadTabIndex+1),downloadFragment);
                  downloadTabIndex=(downloadTabIndex+1);
                }
                return;
              } else {
                if (smileyTabIndex != -1) {
                  viewPager.setCurrentItem(smileyTabIndex);
                  SmileyStickersFragment smileyStickers = (SmileyStickersFragment) getFragmentAt(smileyTabIndex);
                  smileyStickers.loadStickers();
                  if (packs.size() == 0) return;
                } else return;
              }
              break;

            case "spectacles1":
            case "spectacles2":
              if (!spectaclesAdded) {
                f = (DownloadFragment) getFragmentAt(downloadTabIndex);
                fragmentSlots.remove(downloadTabIndex);
                pagerAdapter.removeFragment(f, "DOWNLOAD",downloadTabIndex);
                spectaclesAdded = true;
                StickerFragment spectaclesFragment = new StickerFragment();
                pagerAdapter.addFragment(spectaclesFragment, "SPECTACLES");
                fragmentSlots.put(downloadTabIndex,spectaclesFragment);
                spectaclesTabIndex=downloadTabIndex;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    viewPager.setCurrentItem(spectaclesTabIndex);
                  }
                }, 100);
                if (!packs.isEmpty()) {
                  DownloadFragment downloadFragment = new DownloadFragment(packs);
                  pagerAdapter.addFragment(downloadFragment, "DOWNLOAD");
                  fragmentSlots.put((downloadTabIndex+1),downloadFragment);
                  downloadTabIndex=(downloadTabIndex+1);
                }
                return;
              } else {
                if (spectaclesTabIndex != -1) {
                  viewPager.setCurrentItem(spectaclesTabIndex);
                  StickerFragment spectacles = (StickerFragment) getFragmentAt(spectaclesTabIndex);
                  spectacles.loadStickers();
                  if (packs.size() == 0) return;
                } else return;
              }
              break;

            // Keys with no case here end without refreshing DOWNLOAD.
            default:
              return;
          }
          // Reached only when the category tab already existed and packs is not empty. The
          // DOWNLOAD page redraws its list, so a finished pack disappears and a failed one stays.
          f = (DownloadFragment) getFragmentAt(downloadTabIndex);
          f.refreshList();
        } else {
          Toast.makeText(getApplicationContext(), "Please check network connection", Toast.LENGTH_SHORT).show();
        }
      }
    }
}
