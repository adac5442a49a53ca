/*
 * Static helpers for the workout app, grouped by task. One group reconciles saved workout-progress
 * JSON with the current plan. Another reads and writes WorkoutCompletedData records in the default
 * Realm. The rest build mail, SMS and share intents, show dialogs and snackbars, and convert
 * dates, screen sizes, images and sound volume. Dialog buttons call saveWorkoutData, send events
 * through AppMethods and EventBus, and read preferences through the static context field rather
 * than their own Activity. The static equip string and the static OkHttp builder are shared state,
 * so each caller sees what the last writer left there.
 */
package com.alritia.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidadvance.topsnackbar.TSnackbar;
import com.google.gson.Gson;
import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.apphelper.AppMethods;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.events.SkipEvent;
import com.alritia.interactors.RealmCallBack;
import com.alritia.model.Pojo.WorkoutCompleted;
import com.alritia.model.Pojo.WorkoutCompletedData;
import com.alritia.model.Pojo.WorkoutDays;
import com.alritia.model.Pojo.WorkoutDays.Workout.Children.WorkoutChild.MainEquipments;
import com.alritia.model.WorkoutHistoryBean;
import com.alritia.model.dbBean.userData.UserData;
import com.alritia.views.activities.OverviewActivity;
import com.alritia.views.custom_widgets.recyclerViewTools.CustomNonScrollableLinearLayourManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static members, so no instance state exists and every call works on its arguments,
 * the default Realm, preferences or the shared static fields below.
 */
public class Utility {

	/**
	 * Assigned outside this class; the dialog click handlers and preference reads below pass it to
	 * PreferenceConnector instead of the Activity they were given.
	 */
	public static Context context;
	/**
	 * One builder shared by every getTimeOutClient call, so each built client gets 15-second
	 * connect, read and write timeouts, and any change made to this builder carries into later
	 * clients.
	 */
	public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS)
			.readTimeout(15, TimeUnit.SECONDS)
			.writeTimeout(15, TimeUnit.SECONDS);

	public static String Ex_name = "Ex_name";
	public static final String IS_FROM_WORKOUT = "IS_FROM_WORKOUT";
	/**
	 * These paths are concatenated once, when the class is first loaded, from the external storage
	 * root returned at that moment; the three *Path methods and isImageExists all build on them.
	 */
	public static final String appStorageDirProfileImage = Environment.getExternalStorageDirectory() + "/AlriTia/image/";
	public static final String appStorageDirProgressPics = Environment.getExternalStorageDirectory() + "/AlriTia/image/ProgressPics/";
	public static final String appStorageDirWorkoutImages = Environment.getExternalStorageDirectory() + "/AlriTia/Workout/Images/";
	public static final String POSITION = "position";
	public static final String TIME = "time";
	public static final String TIMER = "timer";
	public static final String PIC_DATE = "pic_date";
	public static final String PIC_URL = "pic_url";
	public static final String CIRCUIT_NO = "circuitNo";
	public static final String CIRCUIT_NAME = "circuitName";
	public static final String CIRCUIT_TIP = "circuitTip";
	public static final String CIRCUIT_DESCRIPTION = "circuitDescription";
	public static final String CIRCUIT_DAY = "circuitDay";
	public static final String CIRCUIT_WEEK = "circuitWeek";
	public static final String selectedCircuitTotalSets = "selectedCircuitTotalSets";
	public static final String selectedCircuitCounterSets = "selectedCircuitCounterSets";
	public static final String selectedCircuitPosition = "selectedCircuitPosition";
	public static final String selectedExercisePosition = "selectedExercisePosition";

	/**
	 * Reads the named file from the workoutImages folder in the APK assets and returns null when
	 * the asset is missing, unreadable or not a decodable image, so callers must check for null.
	 */
	public static Bitmap getImageFromAsset(Context mContext, String path) {
		AssetManager assetManager = mContext.getAssets();
		InputStream istr;
		Bitmap bitmap = null;
		try {
			istr = assetManager.open("workoutImages/" + path);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (IOException e) {
		}
		return bitmap;
	}

	/**
	 * Only tests for a file of that name in the workout images directory; it does not check that
	 * the file is a readable image.
	 */
	public static boolean isImageExists(String imageName) {
		File file = new File(appStorageDirWorkoutImages, imageName);
		return file.exists();
	}

	/**
	 * Merges the saved completion list (a JSON array) with the current plan's days and returns the
	 * merged list as JSON. Duplicate week/weekday entries are collapsed first. Then pending
	 * entries get dates counted forward from the first entry. Last, ids and labels are aligned by
	 * position with the plan.
	 */
	public static String dataConflictResolver(String mString,
			ArrayList<WorkoutDays> mWorkoutArrayList) {

		Gson gson = new Gson();

		// The JSON must be an array of WorkoutCompletedData objects; a non-array string makes Gson
		// throw before anything else runs.
		WorkoutCompletedData[] savedDays = gson.fromJson(mString,
				WorkoutCompletedData[].class);

		// removeRedundantWeeks returns a new ArrayList, so the later mNew.add calls work even
		// though Arrays.asList itself is fixed-size.
		List<WorkoutCompletedData> mNew = removeRedundantWeeks(Arrays
				.asList(savedDays));

		Date mDate = null;
		long millisecond = 0;
		for (int i = 0; i < mNew.size(); i++) {

			// The first entry's dateWithYear is the anchor for the whole schedule; getCurrentDate
			// returns the current time instead if that string does not parse as yyyy-MM-dd.
			if (i == 0) {

				mDate = getCurrentDate(mNew.get(0).getDateWithYear());
				millisecond = mDate.getTime();

			}

			// Entries already marked yes or skipped keep the dates on which they happened; only
			// pending entries are rescheduled.
			if (!mNew.get(i).getWorkoutComplete().equalsIgnoreCase("yes") && !mNew.get(i).getWorkoutComplete().equalsIgnoreCase("skipped")) {
				// Index 0 is the anchor itself and keeps its stored date. Any other pending entry
				// i gets anchor + i days: for i = 3, getMillis adds 3 × 86,400,000 = 259,200,000
				// ms, and both the "MMM dd" and the "yyyy-MM-dd" strings are rewritten from that
				// instant.
				if(i!=0){
					mNew.get(i).setDate(
							getCurrentDate1("MMM dd", millisecond + getMillis(i)));

					mNew.get(i).setDateWithYear(
							getCurrentDate1("yyyy-MM-dd", millisecond + getMillis(i)));
				}
			}
		}

		if(mNew.size() != mWorkoutArrayList.size()){
			int newCompListSize = mNew.size();
			int workoutListSize = mWorkoutArrayList.size();

			if(newCompListSize < workoutListSize){
				
			}else{

				
				
				
				
			}

		}

		// Walks the plan's days by position. While a saved entry exists at that index, the plan's
		// id and label overwrite the saved ones whenever the ids differ. Plan days beyond the
		// saved list get fresh "No" entries, and saved entries beyond the plan's length are kept
		// as they are.
		for (int i = 0; i < mWorkoutArrayList.size(); i++) {
			
			if(i<mNew.size()){
				if (!mWorkoutArrayList.get(i).get_id()
						.equalsIgnoreCase(mNew.get(i).get_id())) {

					mNew.get(i).set_id(mWorkoutArrayList.get(i).get_id());
					mNew.get(i).setLabel(mWorkoutArrayList.get(i).getLabel());
					}
			}else{

				mNew.add(creatingNewWorkoutObject(mWorkoutArrayList.get(i)));
			}

			}

		return gson.toJson(mNew);

	}

	/**
	 * Builds a not-yet-done entry for a plan day, dated today in the default time zone. A null day
	 * yields an empty WorkoutCompletedData rather than null.
	 */
	private static WorkoutCompletedData creatingNewWorkoutObject(
			WorkoutDays workoutDays) {

		if (workoutDays == null)
			return new WorkoutCompletedData();

		WorkoutCompletedData completedData = new WorkoutCompletedData();

		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

		completedData.set_id(workoutDays.get_id());
		completedData.setColor(workoutDays.getColor());
		completedData.setDate(getCurrentDate1("MMM dd",
				calendar.getTimeInMillis()));
		completedData.setDateWithYear(getCurrentDate1("yyyy-MM-dd",
				calendar.getTimeInMillis()));
		// Duration comes from the day's workout time and becomes "" when there is no workout or
		// the time is empty, so the stored field is never null.
		String duration = "";
		if (workoutDays.getWorkout() != null)
			duration = workoutDays.getWorkout().getTime();

		if (TextUtils.isEmpty(duration))
			duration = "";
		completedData.setDuration(duration);
		completedData.setLabel(workoutDays.getLabel());
		completedData.setWeek(workoutDays.getWeek());
		completedData.setWeekday(workoutDays.getWeekday());
		completedData.setWorkoutComplete("No");

		return completedData;
	}

	/**
	 * Keeps the first entry for each week/weekday pair, compared case-insensitively, in input
	 * order and drops later repeats after merging them. A repeat that is "Yes" or "Skipped" copies
	 * its status and both date strings onto the kept entry, and a favourited repeat sets the
	 * favourite flag. For (week 1, Mon, No) followed by (week 1, Mon, Yes), one entry remains,
	 * marked Yes with the second entry's dates.
	 */
	private static List<WorkoutCompletedData> removeRedundantWeeks(
			List<WorkoutCompletedData> mCompleteList) {
		List<WorkoutCompletedData> uniqueDays = new ArrayList<WorkoutCompletedData>();
		List<WorkoutCompletedData> haveDulicates = new ArrayList<WorkoutCompletedData>();

		for (int j = 0; j < mCompleteList.size(); j++) {

			// The j == 0 shortcut matches what isUniqueInList would return anyway, because
			// uniqueDays is still empty at that point.
			if (j == 0 || isUniqueInList(uniqueDays, mCompleteList.get(j).getWeek(),
					mCompleteList.get(j).getWeekday())) {
				uniqueDays.add(mCompleteList.get(j));
			} else {
				haveDulicates.add(mCompleteList.get(j));
			}
		}

		// Each duplicate is compared with every kept entry, but only one kept entry can share its
		// week and weekday, so each duplicate changes at most one entry.
		for (int k = 0; k < haveDulicates.size(); k++) {
			for (int m = 0; m < uniqueDays.size(); m++) {
				if (haveDulicates.get(k).getWeek()
						.equalsIgnoreCase(uniqueDays.get(m).getWeek())
						&& haveDulicates.get(k).getWeekday()
						.equalsIgnoreCase(uniqueDays.get(m).getWeekday())) {

					if (haveDulicates
							.get(k)
							.getWorkoutComplete()
							.equalsIgnoreCase("Yes")
							|| haveDulicates.get(k).getWorkoutComplete()
							.equalsIgnoreCase("Skipped")) {
						uniqueDays.get(m).setWorkoutComplete(
								haveDulicates.get(k).getWorkoutComplete());
						uniqueDays.get(m).setDateWithYear(
								haveDulicates.get(k).getDateWithYear());
						uniqueDays.get(m).setDate(haveDulicates.get(k).getDate())
								;
					}

					// The flag is only ever raised here: a duplicate that is not a favourite never
					// clears a favourite already on the kept entry.
					if (haveDulicates.get(k).isFavourtie()) {
						uniqueDays.get(m).setFavourtie(
								haveDulicates.get(k).isFavourtie());
					}
				}
			}
		}

		return uniqueDays;
	}

	/**
	 * Returns false as soon as any listed entry has the same week and weekday, ignoring case; an
	 * empty list always gives true.
	 */
	private static boolean isUniqueInList(List<WorkoutCompletedData> mCompleteList, String week, String weekday) {

		for (int i = 0; i < mCompleteList.size(); i++) {
			if (week.equalsIgnoreCase(mCompleteList.get(i).getWeek())
					&& weekday.equalsIgnoreCase(mCompleteList.get(i).getWeekday())) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Infers an on-screen navigation bar. From API 17 it compares the full physical display with
	 * the area given to apps: real height 1920 against app height 1794 leaves 126 px, so the
	 * result is true. Older devices have no such call, so the result is true only when the device
	 * reports neither a permanent menu key nor a hardware back key.
	 */
	public static boolean hasSoftKeys(WindowManager windowManager, Context mContext) {
		boolean hasSoftwareKeys = false;
		if (Build.VERSION.SDK_INT >= 17) {
			Display d = windowManager.getDefaultDisplay();

			DisplayMetrics realDisplayMetrics = new DisplayMetrics();
			d.getRealMetrics(realDisplayMetrics);

			int realHeight = realDisplayMetrics.heightPixels;
			int realWidth = realDisplayMetrics.widthPixels;

			DisplayMetrics displayMetrics = new DisplayMetrics();
			d.getMetrics(displayMetrics);

			int displayHeight = displayMetrics.heightPixels;
			int displayWidth = displayMetrics.widthPixels;

			hasSoftwareKeys = (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
		} else {
			boolean hasMenuKey = ViewConfiguration.get(mContext)
					.hasPermanentMenuKey();
			boolean hasBackKey = KeyCharacterMap
					.deviceHasKey(KeyEvent.KEYCODE_BACK);

			hasSoftwareKeys = !hasMenuKey && !hasBackKey;
		}
		return hasSoftwareKeys;
	}

	/**
	 * Returns the height of the area the default display gives to apps, in pixels, which leaves
	 * out system bars such as a bottom navigation bar.
	 */
	public static int getHeightOfWindow(WindowManager windowManager, Context mContext) {

		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		int displayHeight = displayMetrics.heightPixels;
		int displayWidth = displayMetrics.widthPixels;

		return displayHeight;
	}

	/**
	 * Looks up the framework's status_bar_height dimension by name. The lookup returns 0 when the
	 * resource does not exist, and the method then returns 0 too.
	 */
	public static int getStatusBarHeight(Activity activity) {
		int result = 0;
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = activity.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Gives the pixel height taken up by system decorations below the app area: real height 1920
	 * minus app height 1794 gives 126. Only heights are compared, so a bar at the side of the
	 * screen gives 0. Below API 17 the method always returns 0.
	 */
	public static int getHeightOfSoftKeys(WindowManager windowManager,
			Context mContext) {

		int result = 0;

		if (Build.VERSION.SDK_INT >= 17) {
			Display d = windowManager.getDefaultDisplay();

			DisplayMetrics realDisplayMetrics = new DisplayMetrics();
			d.getRealMetrics(realDisplayMetrics);

			int realHeight = realDisplayMetrics.heightPixels;
			int realWidth = realDisplayMetrics.widthPixels;

			DisplayMetrics displayMetrics = new DisplayMetrics();
			d.getMetrics(displayMetrics);

			int displayHeight = displayMetrics.heightPixels;
			int displayWidth = displayMetrics.widthPixels;

			result = (realHeight - displayHeight);

		}

		return result;
	}

	/**
	 * Writes nothing unless AppBuildConfiguration.debug is set. Only Debug maps to Log.d; Verbose,
	 * Info, Warn, Error and Assert all go through Log.v.
	 */
	public static void showLog(LoggerTypes type, String TAG, String text) {
		if (AppBuildConfiguration.debug) {

			switch (type) {

				case Verbose:
					Log.v(TAG, text);
					break;

				case Debug:
					Log.d(TAG, text);
					break;

				case Info:
					Log.v(TAG, text);
					break;

				case Warn:
					Log.v(TAG, text);
					break;

				case Error:
					Log.v(TAG, text);
					break;

				case Assert:
					Log.v(TAG, text);
					break;

				default:

			}
		}
	}


	/**
	 * Shows the same red, centred, white-text top snackbar as showSnackbar, but with 60 px of top
	 * padding on the snackbar view.
	 */
	public static void showSnackbarfragment(Activity activity, View v, String message) {
		TSnackbar snackbar = TSnackbar.make(v, message, TSnackbar.LENGTH_SHORT);
		snackbar.setActionTextColor(Color.WHITE);
		View snackbarView = snackbar.getView();
		snackbarView.setPadding(0, 60, 0, 0);
		snackbarView.setBackgroundColor(Color.RED);
		// R.id.snackbar_text must be the text view id inside the TSnackbar layout; otherwise
		// findViewById returns null and the next call fails.
		TextView textView = snackbarView.findViewById(R.id.snackbar_text);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		textView.setTypeface(typefaceRegular(activity));
		snackbar.show();
	}
	/**
	 * Funtion to print Hash Key
	 * 
	 * @param context
	 */
	public static void printHashKey(Context context) {

		// Logs a Base64 digest of each certificate the app package is signed with. Base64 flag 0
		// is the default encoding, which ends the line with a newline. The log is written at info
		// level whether or not the debug flag is set.
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.i("HASHKEY",
						"printHashKey() Hash Key: "
								+ new String(Base64.encode(md.digest(), 0)));
			}
		} catch (NoSuchAlgorithmException e) {
			Log.e("HASHKEY", "printHashKey()", e);
		} catch (Exception e) {
			Log.e("HASHKEY", "printHashKey()", e);
		}

	}

	/**
	 * The SHA-256 digest of a password, Base64-encoded. It is kept on the phone in place of the
	 * password itself, which only needs to show that the user signed in with one.
	 */
	public static String passwordDigest(String password) {
		// SHA-256 and UTF-8 must be present on every Java platform, so the checked exceptions are
		// only wrapped to satisfy the compiler. NO_WRAP keeps the 44-character result free of line
		// breaks, so equal passwords always give equal strings.
		try {
			return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Closes the stream, if there is one, and ignores a failure to close it. */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}

	public static boolean isValidEmail(String email) {
		String expression = "^[_A-Za-z0-9-]+[A-Z0-9a-z._%+-]*@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";
		Pattern pattern = Pattern.compile(expression);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/**
	 * Fixed subject and body for app invitations; the body embeds the two store links as plain
	 * text.
	 */
	public static final String SUBJECT = "Lift With Cass App Invitation";
	public static final String MESSAGE = "Check out the awesome new Lift With Cass App!\n\n" +
			"Google Play Store:" + "https://play.google.com/store/apps/details?id=com.alritia.version2" + "\n\n" +
			"Apple App Store: " + "https://itunes.apple.com/us/app/lift-with-cass/id1399605191?ls=1&mt=8";

	public static final String APPSTOREURI = "https://play.google.com/store/apps/details?id=com.alritia.version2";

	/**
	 * Request codes passed to startActivityForResult: SendMail uses Email (10) and every sendSMS
	 * attempt uses SMS (7).
	 */
	public class PROVIDER {
		public static final int FACEBOOK = 3;
		public static final int SMS = 7;
		public static final int Email = 10;
	}

	/**
	 * Builds an ACTION_SEND with the recipient, subject, body and an optional attachment, then
	 * offers it only to apps that handle mailto: links. imagePath must not be null; "" means no
	 * attachment.
	 */
	public static void SendMail(Activity activity, String email, String imagePath, String message, String title) {

		final Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		emailIntent.putExtra(Intent.EXTRA_TEXT, message);

		if (imagePath.length() > 0) {
			Uri imageURI = null;
			if (imagePath.contains("http"))
				imageURI = Uri.parse(imagePath);
			else if (imagePath.contains(".png") || imagePath.contains(".jpg"))
				imageURI = Uri.parse("file://" + imagePath);

			if (imageURI != null)
				emailIntent.putExtra(Intent.EXTRA_STREAM, imageURI);
		}

		try {
			// When no mail app is installed, createEmailOnlyChooserIntent falls back to a general
			// chooser. The catch only runs if even that cannot be started.
			Intent chooser = createEmailOnlyChooserIntent(activity, emailIntent, "Send mail...", email);
			activity.startActivityForResult(chooser, PROVIDER.Email);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "There are no email clients installed.",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Asks the package manager which activities handle a mailto: URI for the address, and clones
	 * the source intent once per package. With three mail apps, the first clone becomes the
	 * chooser's main intent and the other two go in EXTRA_INITIAL_INTENTS. With none, a plain
	 * chooser over the untargeted source intent is returned.
	 */
	public static Intent createEmailOnlyChooserIntent(Activity activity, Intent source, CharSequence chooserTitle, String mail) {
		Stack<Intent> intents = new Stack<Intent>();
		Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
				"mailto", mail, null));
		List<ResolveInfo> activities = activity.getPackageManager()
				.queryIntentActivities(i, 0);

		for(ResolveInfo ri : activities) {
			Intent target = new Intent(source);
			target.setPackage(ri.activityInfo.packageName);
			intents.add(target);
		}

		if(!intents.isEmpty()) {
			// Stack.remove(0) takes the entry added first, so the main intent follows the package
			// manager's order, and the rest stay in that order.
			Intent chooserIntent = Intent.createChooser(intents.remove(0),
					chooserTitle);
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					intents.toArray(new Parcelable[intents.size()]));

			return chooserIntent;
		} else {
			return Intent.createChooser(source, chooserTitle);
		}
	}

	/**
	 * Tries, in this order, the system messaging compose screen, a second messaging app's share
	 * screen, another system compose screen, any activity in the system messaging package, and
	 * finally a plain-text share chooser. Each step runs only if the one before threw. A snackbar
	 * on the id view reports a failure only when even the chooser cannot start.
	 */
	public static void sendSMS(final Activity activity, String imagePath, String message, View id) {

		try {
			Intent share = new Intent(Intent.ACTION_SEND);
			// The sms_body extra and EXTRA_TEXT carry the same message, so the body shows up
			// whichever of the two keys the receiving app reads.
			share.setClassName("com.android.mms", "com.android.mms.ui.ComposeMessageActivity");
			share.putExtra("sms_body", message);
			share.putExtra(Intent.EXTRA_TEXT, message);

			// add the annotated image with the body
			Uri imageURI = null;

			if (imagePath.length() > 0) {

				if (imagePath.contains("http"))
					imageURI = Uri.parse(imagePath);
				else if (imagePath.contains(".png") || imagePath.contains(".jpg"))
					imageURI = Uri.parse("file://" + imagePath);

				if (imageURI != null)
					share.putExtra(Intent.EXTRA_STREAM, imageURI);
			}
			share.setType("image/*");

			// Only ActivityNotFoundException reaches the next fallback from here; the nested
			// attempts below catch any Exception.
			activity.startActivityForResult(share, PROVIDER.SMS);

		} catch (ActivityNotFoundException e) {

			// Google Messages
			try {

				Intent share = new Intent(Intent.ACTION_SEND);
				share.setClassName("com.google.android.apps.messaging", "com.google.android.apps.messaging.ui.conversationlist.ShareIntentActivity");
				share.putExtra("sms_body", message);
				share.putExtra(Intent.EXTRA_TEXT, message);

				// add the annotated image with the body
				Uri imageURI = null;

				if (imagePath.length() > 0) {
					if (imagePath.contains("http"))
						imageURI = Uri.parse(imagePath);
					else if (imagePath.contains(".png") || imagePath.contains(".jpg"))
						imageURI = Uri.parse("file://" + imagePath);

					if (imageURI != null)
						share.putExtra(Intent.EXTRA_STREAM, imageURI);
				}

				share.setType("image/*");
				activity.startActivityForResult(share, PROVIDER.SMS);

			} catch (Exception e2) {

				final Intent smsIntent = new Intent(Intent.ACTION_SEND);
				smsIntent.setClassName("com.android.mms",
						"com.android.mms.ui.ConversationComposer");
				smsIntent.putExtra("sms_body", message);
				smsIntent.putExtra(Intent.EXTRA_TEXT, message);

				// add the annotated image with the body
				Uri imageURI = null;

				if (imagePath.length() > 0) {
					if (imagePath.contains("http"))
						imageURI = Uri.parse(imagePath);
					else if (imagePath.contains(".png") || imagePath.contains(".jpg"))
						imageURI = Uri.parse("file://" + imagePath);

					if (imageURI != null)
						smsIntent.putExtra(Intent.EXTRA_STREAM, imageURI);
				}

				smsIntent.setType("image/*");
				try {
					activity.startActivityForResult(smsIntent, PROVIDER.SMS);

				} catch (Exception e1) {

					final Intent smsIntent1 = new Intent(Intent.ACTION_SEND);
					smsIntent1.setPackage("com.android.mms");
					smsIntent1.putExtra("sms_body", message);
					smsIntent1.putExtra(Intent.EXTRA_TEXT, message);

					if (imagePath.length() > 0) {
						if (imagePath.contains("http"))
							imageURI = Uri.parse(imagePath);
						else if (imagePath.contains(".png") || imagePath.contains(".jpg"))
							imageURI = Uri.parse("file://" + imagePath);

						if (imageURI != null)
							smsIntent1.putExtra(Intent.EXTRA_STREAM, imageURI);
					}

					smsIntent1.setType("image/*");

					try {
						activity.startActivityForResult(smsIntent1, PROVIDER.SMS);

					} catch (Exception ee) {

						// last resort: plain text share chooser
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						// The last attempt sends text only, so any image attachment is dropped at
						// this step.
						shareIntent.putExtra(Intent.EXTRA_TEXT, message);
						shareIntent.setType("text/plain");

						try {
							activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.app_name)));

						} catch (android.content.ActivityNotFoundException ex) {
							showSnackbar(activity, id, activity.getString(R.string.share_error));
						}
					}
				}
			}

		}
	}

	/**
	 * Plays an asset file through a new MediaPlayer and returns it. The player is not released
	 * here; the caller holds it and must release it. Load or prepare errors are only printed, and
	 * start() is still called afterwards.
	 */
	public static MediaPlayer playSound(Context context, String filename) {
		MediaPlayer m = new MediaPlayer();
		try {
			// openFd needs the asset stored uncompressed in the APK; the descriptor's offset and
			// length select the file inside the package.
			AssetFileDescriptor afd = context.getAssets().openFd(filename);
			m.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			m.prepare();	
		} catch (Exception e) {
			e.printStackTrace();
		}
		m.start();
		return m;
	}

	/**
	 * Hides the soft keyboard using the given text view's window token; the view must be attached
	 * for that token to be non-null.
	 */
	public static void hideKeyBord(TextView edit, Context mcont) {

		InputMethodManager imm = (InputMethodManager) mcont.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);

	}
	/**
	 * Uses the currently focused view's token. When nothing has focus, a new unattached View takes
	 * its place so the call still has a view to ask for a token.
	 */
	public static void hideKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View focusView = activity.getCurrentFocus();
		if (focusView == null) {
			focusView = new View(activity);
		}
		inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
	}
	public static void deleteImageFromSdCard(String image_path) {

		// Null and empty paths are ignored; a missing file is skipped and the result of delete()
		// is discarded.
		if (!TextUtils.isEmpty(image_path)) {
			File imageFile = new File(image_path);
			if (imageFile.exists()) {
				// The file is removed right away.
				imageFile.delete();
			}
		}
	}

	public static boolean stringISnotEmpty(String text) {
		return !TextUtils.isEmpty(text);
	}

	/**
	 * A full-screen notice dialog whose OK button records a subscription cancellation, with the
	 * plan name from preferences and the current time, before it closes.
	 */
	public static void showNoticeDialog(final Activity mActivity, String header, String message, String error_text) {

		final Dialog dialog = new AlertDialog.Builder(mActivity).create();
		// show() comes before setContentView because AlertDialog installs its own content while it
		// is first created, which would replace a layout set earlier.
		dialog.show();
		dialog.setContentView(R.layout.custom_notice_dialog);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Theme_Dialog_Translucent;
		// Sizes the dialog window to the whole default display, so the layout's transparent
		// background covers the screen around the card.
		dialog.getWindow().setLayout(mActivity.getWindow().getWindowManager().getDefaultDisplay().getWidth(), mActivity.getWindow().getWindowManager().getDefaultDisplay().getHeight());
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView textViewHeader = (TextView) dialog.findViewById(R.id.textView_header);
		TextView textViewMessage = (TextView) dialog.findViewById(R.id.textView_message);
		Button btn_ok = (Button) dialog.findViewById(R.id.button_ok);
		btn_ok.setTypeface(typefaceRegular(mActivity));

		textViewHeader.setText(header);
		textViewMessage.setText(message);

		btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Date newDate = Calendar.getInstance().getTime();
				// The plan name is read through the static context field, not mActivity; an empty
				// string is passed when the preference is not set.
				AppMethods.cancelSubscription("Y" ,"Y", PreferenceConnector.readString("subs_plan_name", "", context),newDate);
				dialog.dismiss();

			}
		});
	}
	/**
	 * Same full-screen construction as showNoticeDialog, but with the success layout; OK only
	 * dismisses.
	 */
	public static void showSuccessDialog(final Activity mActivity, String header, String message) {

		final Dialog dialog = new AlertDialog.Builder(mActivity).create();
		dialog.show();
		dialog.setContentView(R.layout.custom_success_dialog);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Theme_Dialog_Translucent;
		dialog.getWindow().setLayout(mActivity.getWindow().getWindowManager().getDefaultDisplay().getWidth(), mActivity.getWindow().getWindowManager().getDefaultDisplay().getHeight());
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView textViewHeader = (TextView) dialog.findViewById(R.id.textView_header);
		TextView textViewMessage = (TextView) dialog.findViewById(R.id.textView_message);
		Button btn_ok = (Button) dialog.findViewById(R.id.button_ok);
		btn_ok.setTypeface(typefaceRegular(mActivity));

		textViewHeader.setText(header);
		textViewMessage.setText(message);

		btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

			}
		});
	}

	/**
	 * Short top snackbar with a red background and centred white text in the regular typeface,
	 * attached through the given view.
	 */
	public static void showSnackbar(Activity activity, View appview, String message) {
		TSnackbar snackbar = TSnackbar
				.make(appview, message, TSnackbar.LENGTH_SHORT);
		snackbar.setActionTextColor(Color.WHITE);
		View snackbarView = snackbar.getView();
		snackbarView.setBackgroundColor(Color.RED);
		TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		textView.setTypeface(typefaceRegular(activity));
		snackbar.show();
	}
	/**
	 * Written each time showSkipAlertDialog or showRepeatAlertDialog opens and read later by their
	 * Yes handlers when tapped. Opening a second dialog before tapping the first one's Yes
	 * therefore changes what that first handler reports.
	 */
	public static String equip="";

	/** Each label preceded by two spaces: labels "A" and "B" give "  A  B". */
	private static String equipmentLabels(ArrayList<MainEquipments> equipments) {
		String labels = "";
		for (int i = 0; i < equipments.size(); i++) {
			labels = labels + "  " + equipments.get(i).getLabel();
		}
		return labels;
	}

	/**
	 * equip is static and is rebuilt here from the workout's equipment. showRepeatAlertDialog
	 * rebuilds the same field for its workout.
	 */
	public static void showSkipAlertDialog(final Activity mActivity, String header, String message, final WorkoutDays workoutDays, final boolean isSkip, final boolean isComplete,final ArrayList<MainEquipments> mainEquipments) {

		// Confirms skipping a workout. Yes logs the skip, saves the status through saveWorkoutData
		// (which also dismisses the dialog), flags the app-wide workout data as updated and posts
		// a SkipEvent; No only dismisses.
		final Dialog dialog = new AlertDialog.Builder(mActivity).create();
		dialog.show();
		dialog.setContentView(R.layout.skip_alert_dialog);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Theme_Dialog_Translucent;
		dialog.getWindow().setLayout(mActivity.getWindow().getWindowManager().getDefaultDisplay().getWidth(), mActivity.getWindow().getWindowManager().getDefaultDisplay().getHeight());
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView textViewHeader = (TextView) dialog.findViewById(R.id.textView_header);
		TextView textViewMessage = (TextView) dialog.findViewById(R.id.textView_message);
		Button btn_no = (Button) dialog.findViewById(R.id.button_no);
		btn_no.setTypeface(typefaceRegular(mActivity));

		Button btn_yes = (Button) dialog.findViewById(R.id.button_yes);
		btn_yes.setTypeface(typefaceRegular(mActivity));

		textViewHeader.setText(header);
		textViewMessage.setText(message);

		// Unlike showRepeatAlertDialog, this reads getWorkout() without a null check, so the day
		// must carry a workout.
		equip = equipmentLabels(workoutDays.getWorkout().getMain_equipments());
		btn_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppMethods.skipCircuit("Skip Workout" ,PreferenceConnector.readString("selecte_plan", "", context),workoutDays.getWeek(),workoutDays.getWeekday(),equip);
				// With isSkip true, saveWorkoutData stores "Skipped" and today's dates whatever
				// isComplete is.
				Utility.saveWorkoutData(workoutDays, dialog, isSkip, isComplete);
				AlriTia.getInstance().isworkoutUpdated = true;
				// Posted after the Realm write has committed, because saveWorkoutData runs its
				// transaction synchronously, so subscribers read the updated record.
				EventBus.getDefault().post(new SkipEvent(isSkip));
			}
		});

		btn_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Confirms repeating a workout. Yes saves the status, sets the future_Workout preference to
	 * "Yes", logs a workout start with the shared equip labels and opens OverviewActivity for this
	 * day.
	 */
	public static void showRepeatAlertDialog(final Activity mActivity, String header, String message, final WorkoutDays workoutDays, final boolean isSkip, final boolean isComplete) {

		final Dialog dialog = new AlertDialog.Builder(mActivity).create();
		dialog.show();
		dialog.setContentView(R.layout.skip_alert_dialog);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Theme_Dialog_Translucent;
		dialog.getWindow().setLayout(mActivity.getWindow().getWindowManager().getDefaultDisplay().getWidth(), mActivity.getWindow().getWindowManager().getDefaultDisplay().getHeight());
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView textViewHeader = (TextView) dialog.findViewById(R.id.textView_header);
		TextView textViewMessage = (TextView) dialog.findViewById(R.id.textView_message);
		Button btn_no = (Button) dialog.findViewById(R.id.button_no);
		btn_no.setTypeface(typefaceRegular(mActivity));

		Button btn_yes = (Button) dialog.findViewById(R.id.button_yes);
		btn_yes.setTypeface(typefaceRegular(mActivity));

		textViewHeader.setText(header);
		textViewMessage.setText(message);

		// The start event reports this workout's equipment, built as in showSkipAlertDialog.
		equip = workoutDays.getWorkout() == null ? "" : equipmentLabels(workoutDays.getWorkout().getMain_equipments());
		btn_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// saveWorkoutData also dismisses the dialog, so the screen change below starts
				// with the dialog already closing.
				saveWorkoutData(workoutDays, dialog, isSkip, isComplete);
				PreferenceConnector.writeString("future_Workout","Yes",context);
				AppMethods.startWorkoutHome(PreferenceConnector.readString("selecte_plan", "", context),
						workoutDays.getWeek(),
						workoutDays.getWeekday(),
						workoutDays.getLabel(),
						equip, "Y");

				Intent intent = new Intent(mActivity, OverviewActivity.class);
				mActivity.startActivity(intent);
				// Set after startActivity and still in time, because startActivity returns before
				// the new activity is created on this thread.
				AlriTia.getInstance().setSelectedWorkout(workoutDays);
				mActivity.overridePendingTransition(R.anim.move_in_screen_left, R.anim.move_out_screen_left);
			}
		});

		btn_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}


	/**
	 * Creates a new Typeface from the font file under fonts/ in assets on every call, with no
	 * caching.
	 */
	public static Typeface typefaceRegular(Activity activity) {
		return Typeface.createFromAsset(activity.getAssets(), "fonts/Walkway_UltraBold.ttf");
	}

	/**
	 * Writes one day's status into its WorkoutCompletedData record, found by _id, in a synchronous
	 * Realm transaction. isOk takes priority and gives "Skipped", then isComplete gives "Yes",
	 * otherwise "No". With isOk and isComplete both true, the record becomes Skipped, dated today.
	 */
	public static void saveWorkoutData(final WorkoutDays workoutDays, final Dialog dialog, final boolean isOk, final boolean isComplete) {

		// A null day or an empty id returns before the dialog is dismissed, so the caller's dialog
		// stays open in those cases.
		if (workoutDays == null) {
			return;
		}

		if (TextUtils.isEmpty(workoutDays.get_id())) {
			return;
		}

		Realm saveRealm = Realm.getDefaultInstance();
		saveRealm.executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				WorkoutCompletedData completedData =
						realm.where(WorkoutCompletedData.class)
								.equalTo("_id", workoutDays.get_id())
								.findFirst();

				if (completedData != null) {

					// A completion restamps the date only the first time; a record already "Yes"
					// keeps its original completion date.
					if (isComplete && (!completedData.getWorkoutComplete().equals("Yes"))) {
						completedData.setDate(getCurrentDate1("MMM dd"));
						completedData.setDateWithYear(getCurrentDateUS());
					}

					String workoutComplete = "";
					if (isOk)
						workoutComplete = "Skipped";
					else if (isComplete)
						workoutComplete = "Yes";
					else
						workoutComplete = "No";

					completedData.setWorkoutComplete(workoutComplete);
					// Every skip restamps the date to today, including one on a record that was
					// skipped before.
					if (isOk) {
						completedData.setDate(getCurrentDate1("MMM dd"));
						completedData.setDateWithYear(getCurrentDateUS());
					}
				}
			}
		});
		// The instance from getDefaultInstance is closed once the transaction has finished,
		// because executeTransaction blocks until the commit.
		saveRealm.close();

		// A record that was not found still leads here, so the dialog closes even when nothing was
		// written.
		if (dialog != null)
			dialog.dismiss();
	}


	/**
	 * Returns the profile-image directory and creates it on first use. An empty .NOMEDIA marker is
	 * created only when the directory did not exist, and a failure to create it is only printed.
	 */
	public static File UserImagesPath() {
		File cacheDir = new File(appStorageDirProfileImage);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
			File imageCacheDir = new File(cacheDir.getAbsoluteFile() + "/.NOMEDIA");
			try {
				imageCacheDir.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return cacheDir;
	}

	public static File WorkoutImagesPath() {
		File cacheDir = new File(appStorageDirWorkoutImages);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
			File imageCacheDir = new File(cacheDir.getAbsoluteFile() + "/.NOMEDIA");
			try {
				imageCacheDir.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return cacheDir;
	}

	/**
	 * Parses yyyy-MM-dd in the default time zone and returns that day's local midnight in epoch
	 * milliseconds, or 0 when the text does not parse.
	 */
	public static long getCurrentDateFormat(String dateInput) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		try {
			return f.parse(dateInput).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Each call builds a new OkHttpClient from the shared builder, so clients do not share
	 * connection pools unless the caller keeps one.
	 */
	public static OkHttpClient getTimeOutClient() {
		return httpClient.build();
	}

	/**
	 * Same lazy creation as UserImagesPath, for the progress-picture directory.
	 */
	public static File ProgressPicsPath() {
		File cacheDir = new File(appStorageDirProgressPics);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
			File imageCacheDir = new File(cacheDir.getAbsoluteFile() + "/.NOMEDIA");
			try {
				imageCacheDir.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return cacheDir;
	}

	/**
	 * Full-screen error dialog in the same style as showSuccessDialog; OK only dismisses.
	 */
	public static void showErrorDialog(final Activity mActivity, String header, String message) {

		final Dialog dialog = new AlertDialog.Builder(mActivity).create();
		dialog.show();
		dialog.setContentView(R.layout.custom_error_dialog);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Theme_Dialog_Translucent;
		dialog.getWindow().setLayout(mActivity.getWindow().getWindowManager().getDefaultDisplay().getWidth(), mActivity.getWindow().getWindowManager().getDefaultDisplay().getHeight());
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView textViewHeader = (TextView) dialog.findViewById(R.id.textView_header);
		TextView textViewMessage = (TextView) dialog.findViewById(R.id.textView_message);
		Button btn_ok = (Button) dialog.findViewById(R.id.button_ok);
		btn_ok.setTypeface(typefaceRegular(mActivity));

		textViewHeader.setText(header);
		textViewMessage.setText(message);

		btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

			}
		});
	}

	/**
	 * Context variant: the window keeps its default size and the button keeps its default
	 * typeface, because there is no Activity to measure or load assets from.
	 */
	public static void showErrorDialog(Context context, String header, String message) {
		final Dialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setContentView(R.layout.custom_error_dialog);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Theme_Dialog_Translucent;
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView textViewHeader = (TextView) dialog.findViewById(R.id.textView_header);
		TextView textViewMessage = (TextView) dialog.findViewById(R.id.textView_message);
		Button btn_ok = (Button) dialog.findViewById(R.id.button_ok);
		textViewHeader.setText(header);
		textViewMessage.setText(message);

		btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

			}
		});
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG into the profile-image directory under the given
	 * name, replacing any file with that name. It returns the path even when writing failed, so
	 * the file may be missing or empty.
	 */
	public static String saveImagetoStorage(Bitmap btm, String filename) {

		File myDir = new File(appStorageDirProfileImage);
		myDir.mkdirs();

		if (!myDir.exists())
			myDir.mkdirs();

		File file = new File(myDir, filename);
		FileOutputStream out;
		try {
			out = new FileOutputStream(file);
			btm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file.getAbsolutePath();
	}

	/**
	 * Starts the slide-up animation and makes the layout visible; any failure is only printed.
	 */
	public static void slideUp(Activity context, RelativeLayout layout) {
		try {
			layout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_up));
			layout.setVisibility(View.VISIBLE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Starts the slide-down animation and hides the layout with GONE at once; any failure is only
	 * printed.
	 */
	public static void slideDown(Activity context, RelativeLayout layout) {
		try {
			layout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_down));
			layout.setVisibility(View.GONE);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Captures the activity's content through the drawing cache of the decor view's first child.
	 * The cache is copied into a new bitmap before the cache is switched off, because switching it
	 * off drops the cached bitmap.
	 */
	public static Bitmap takeScreenshot(Activity activity) {

		final ViewGroup viewGroup = (ViewGroup) activity.getWindow()
				.getDecorView();
		ViewGroup layout = (ViewGroup) viewGroup.getChildAt(0); 

		layout.setDrawingCacheEnabled(true);
		layout.buildDrawingCache();

		Bitmap b = Bitmap.createBitmap(layout.getDrawingCache(true));
		layout.setDrawingCacheEnabled(false);
		return b;
	}


	/**
	 * Long Material snackbar with the given background colour; a NullPointerException while
	 * building or showing it is only printed.
	 */
	public static void showSnakBar(View v, Context c, final String message, int color) {
		try {
			final Snackbar snackbar = Snackbar.make(v, message, Snackbar.LENGTH_LONG);
			snackbar.getView().setBackgroundColor(color);
			snackbar.show();
		} catch (NullPointerException nex) {
			nex.printStackTrace();
		}
	}

	/**
	 * Decodes the image behind selectedImage at a reduced size, rotates it by Orientation degrees
	 * and writes it back as a quality-100 JPEG over imagePath, returning the bitmap. The size is
	 * measured from the file at imagePath, while the pixels come from the content URI, so both
	 * must refer to the same image.
	 */
	public static Bitmap rotateImage(String imagePath, Uri selectedImage, int Orientation, Context context) {
		Bitmap storedBitmap = null;
		InputStream stream = null;

		BitmapFactory.Options mReuseBitmapOptions = new BitmapFactory.Options();
		mReuseBitmapOptions.inTempStorage = new byte[16 * 1024];
		mReuseBitmapOptions.inJustDecodeBounds = true;

		try {
			// A bounds-only decode reads the width and height without allocating pixels. If it
			// fails, both stay 0 and the scale below stays 1.
			FileInputStream boundsStream = new FileInputStream(imagePath);
			BitmapFactory.decodeStream(boundsStream, null, mReuseBitmapOptions);
			boundsStream.close();
		} catch (IOException e) {
		}

		int reqPixelSize = 1000;
		int scale = 1;

		if (mReuseBitmapOptions.outHeight > reqPixelSize || mReuseBitmapOptions.outWidth > reqPixelSize) {
			// Picks the power of two nearest to largest side / 1000. For 4000 px,
			// log(0.25)/log(0.5) = 2 gives a scale of 4; for 3000 px, 1.58 rounds to 2, also 4;
			// for 1500 px, 0.58 rounds to 1, giving 2. Images at or below 1000 px keep a scale of
			// 1.
			scale = (int) Math.pow(2, (int) Math.round(Math.log(reqPixelSize / (double) Math.max(mReuseBitmapOptions.outHeight, mReuseBitmapOptions.outWidth))
					/ Math.log(0.5)));

		}

		BitmapFactory.Options originalBitmapFactoryOptions = new BitmapFactory.Options();
		originalBitmapFactoryOptions.inSampleSize = scale;
		originalBitmapFactoryOptions.inPurgeable = true;

		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		originalBitmapFactoryOptions.outHeight = display.getHeight();
		originalBitmapFactoryOptions.outWidth = display.getWidth();

		try {
			stream = context.getContentResolver().openInputStream(selectedImage);
			storedBitmap = BitmapFactory.decodeStream(stream, null, originalBitmapFactoryOptions);
			if (stream != null)
				stream.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		if (Orientation != 0) {
			if (storedBitmap != null) {

				Matrix matrix = new Matrix();
				// Rotates about the bitmap's centre. createBitmap with this matrix gives an output
				// whose size fits the rotated image, so 90 or 270 degrees swaps width and height.
				matrix.setRotate(Orientation, (float) storedBitmap.getWidth() / 2, (float) storedBitmap
						.getHeight() / 2);

				try {
					Bitmap rotatedBitmap = Bitmap.createBitmap(storedBitmap, 0, 0, storedBitmap
							.getWidth(), storedBitmap.getHeight(), matrix, true);

					// createBitmap can hand back the same object. The original is recycled only
					// when a new bitmap was made, so the one that is returned is never recycled.
					// After an OutOfMemoryError, the unrotated bitmap is kept.
					if (storedBitmap != rotatedBitmap) {
						storedBitmap.recycle();
						storedBitmap = rotatedBitmap;
					}

				} catch (OutOfMemoryError ex) {

				}
			}
		}

		// The old file is deleted and created again before writing, so a failed decode leaves an
		// empty file at imagePath.
		File file = new File(imagePath);
		if (file.exists())
			file.delete();
		if (!file.exists()) {
			try {
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file.getPath());
				if (storedBitmap != null)
					storedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return storedBitmap;
	}

	/**
	 * Counts 100 dp columns across the screen width, truncated. A width of 1080 px at density
	 * 2.625 is 411 dp, which gives 4 columns.
	 */
	public static int calculateNoOfColumns(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
		int scalingFactor = 100;
		return (int) (dpWidth / scalingFactor);
	}

	/**
	 * Gives the list the custom non-scrolling linear layout manager with arguments 1 and false,
	 * and declares that the RecyclerView's own size does not change with adapter content.
	 */
	public static void initializeLinearRecyclerView(RecyclerView recyclerView, Context context) {
		recyclerView.setLayoutManager(new CustomNonScrollableLinearLayourManager(context, 1, false));
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
	}

	/**
	 * Uses the system density, not scaledDensity, so the user's font-size setting is ignored and
	 * sp counts the same as dp. At density 2.75, 16 becomes 44; truncation rounds any fraction
	 * down.
	 */
	public static int spToPx(int sp) {
		return (int) (sp * Resources.getSystem().getDisplayMetrics().density);
	}

	/**
	 * Inverse of spToPx with the same system density: 100 px at 2.75 gives 36.36, truncated to 36.
	 */
	public static int pxTosp(int px) {
		return (int) (px / Resources.getSystem().getDisplayMetrics().density);
	}

	/**
	 * Uses the system Resources, not the app's, so the density is the device's. 24 dp at 3.0 is 72
	 * px.
	 */
	public static int dpToPx(int dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}

	public static int pxToDp(int px) {
		return (int) (px / Resources.getSystem().getDisplayMetrics().density);
	}

	/**
	 * Maps a 0–100 slider value onto a logarithmic volume: volume = 1 − ln(100 − prog) / ln(100).
	 * prog 100 gives 1.0, prog 90 gives 1 − ln 10 / ln 100 = 0.5, and prog 0 gives 0. Values above
	 * 100 make the difference negative, which is treated as 0, so the volume is 1.
	 */
	public static void setVolume(int prog, MediaPlayer mplayer) {
		final int minVolume = 0;
		final int maxVolume = 100;
		int progress = 100 - prog;
		try {
			final float volume = (float) (1 - ((progress > 0 ? Math.log(progress) : 0)
					/ Math.log(maxVolume - minVolume)));
			mplayer.setVolume(volume, volume);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (NullPointerException r) {
			r.printStackTrace();
		}

	}

	/**
	 * Parses yyyy-MM-dd in the default locale and time zone and falls back to the current time
	 * when parsing fails, so it never returns null.
	 */
	public static Date getCurrentDate(String dateInput) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		try {
			return f.parse(dateInput);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return new Date();
	}

	/**
	 * Today's yyyy-MM-dd in the default time zone. The US locale keeps the digits ASCII whatever
	 * the device language.
	 */
	public static String getCurrentDateUS() {

		Calendar calender = Calendar.getInstance();
		SimpleDateFormat simpledate = new SimpleDateFormat("yyyy-MM-dd", new Locale("US"));
		String datetime = simpledate.format(calender.getTime());

		return datetime;
	}

	/**
	 * Formats the given epoch milliseconds as yyyy-MM-dd in the default time zone with US-locale
	 * digits.
	 */
	public static String getCurrentDateUS(long milliSeconds) {

		Calendar calender = Calendar.getInstance();

		calender.setTime(new Date(milliSeconds));
		SimpleDateFormat simpledate = new SimpleDateFormat("yyyy-MM-dd", new Locale("US"));
		String datetime = simpledate.format(calender.getTime());

		return datetime;
	}


	/**
	 * Moves a calendar set to now back to day 1 of the current month and formats it as yyyy-MM-dd.
	 */
	public static String getFirstDateOfCurrentDate() {

		Calendar calender = Calendar.getInstance();
		SimpleDateFormat simpledate = new SimpleDateFormat("yyyy-MM-dd", new Locale("US"));

		calender.set(Calendar.DAY_OF_MONTH, 1);
		String datetime = simpledate.format(calender.getTime());

		return datetime;
	}

	/**
	 * Returns the current time in Date.toString form. If parsing fails, the current time from the
	 * default-zone calendar is used instead, so a value is always returned.
	 */
	public static String getCurrentDate() {
		Date currentdate = Calendar.getInstance(TimeZone.getDefault()).getTime();

		try {
			currentdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(currentdate.toString());
		} catch (Exception e) {
			e.printStackTrace();
			currentdate = Calendar.getInstance(TimeZone.getDefault()).getTime();
		}

		if (AppBuildConfiguration.debug) {
			Log.v("testDate", currentdate.toString());
		}
		return currentdate.toString();
	}

	/**
	 * Formats the instant with the given pattern using the device's default locale, so month names
	 * follow the device language.
	 */
	public static String getCurrentDate(String format, long milliseconds) {
		Calendar calender = Calendar.getInstance();
		calender.setTime(new Date(milliseconds));
		SimpleDateFormat simpledate = new SimpleDateFormat(format);
		String datetime = simpledate.format(calender.getTime());
		return datetime;
	}

	/**
	 * Month abbreviation, day, the literal word "at", 12-hour time and an AM/PM marker, in the
	 * default locale; the result is logged only in debug builds.
	 */
	public static String getFormattedDate(Date currentdate) {
		SimpleDateFormat formattedDate = new SimpleDateFormat("MMM dd, 'at' hh:mm:ss aa");
		String date = formattedDate.format(currentdate.getTime());
		if (AppBuildConfiguration.debug) {
			Log.v("formatted Date", date);
		}
		return date;
	}

	/**
	 * Same pattern as the Date overload, but with the US locale, so month names and the AM/PM
	 * marker are always in English.
	 */
	public static String getFormattedDate(long milliseconds) {
		Calendar calender = Calendar.getInstance();
		calender.setTime(new Date(milliseconds));
		SimpleDateFormat simpledate = new SimpleDateFormat("MMM dd, 'at' hh:mm:ss aa", new Locale("US"));
		String datetime = simpledate.format(calender.getTime());

		return datetime;
	}

	/**
	 * Formats the current moment with any pattern using the US locale; "MMM dd" and "yyyy-MM-dd"
	 * are the patterns used in this class.
	 */
	public static String getCurrentDate1(String pattern) {

		Calendar calender = Calendar.getInstance();
		SimpleDateFormat simpledate = new SimpleDateFormat(pattern, new Locale("US"));
		String datetime = simpledate.format(calender.getTime());

		return datetime;
	}

	/**
	 * Converts a whole number of days to milliseconds in long arithmetic: 1 gives 86,400,000 and 3
	 * gives 259,200,000. The zero branch returns the same 0 the formula would.
	 */
	public static long getMillis(long i) {

		if (i != 0) {

			long total = i * 24 * 60 * 60 * 1000;

			return total;
		}

		return 0;
	}
	/**
	 * Formats the given instant with the pattern using the US locale, which keeps the dates built
	 * in dataConflictResolver independent of the device language.
	 */
	public static String getCurrentDate1(String pattern, long milli) {

		Calendar calender = Calendar.getInstance();
		calender.setTime(new Date(milli));
		SimpleDateFormat simpledate = new SimpleDateFormat(pattern, new Locale("US"));
		String datetime = simpledate.format(calender.getTime());

		return datetime;
	}

	/**
	 * True only when the parsed date, local midnight at its start, is later than now. Passing
	 * today's date returns false, because that midnight has already passed.
	 */
	public static boolean compareCurrentDate(String dateInput) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		Date d = null;
		try {
			d = f.parse(dateInput);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Date currentDate = new Date();

		return currentDate.before(d);
	}

	/**
	 * Turns the login response into UserData. It pulls the active plan's per-plan strings out of
	 * the profile, stores some of them in preferences and sets them on the Gson-mapped profile.
	 * Keys are built as prefix plus plan id, so plan "p1" reads savedData_p1, savedFavorites_p1,
	 * latest_workout_summary_p1 and workout_history_p1. Without active_plan_key, the suffix is
	 * empty.
	 */
	public static UserData prepareUserData(JSONObject jsonUserData, Context context) {

		JSONObject jsonUserProfile = null;
		String strSavedData = "", strSaveFavs = "", strWorkoutHistory = "", strJSONSummry = "";
		try {
			// getString followed by new JSONObject accepts the profile either as a nested object
			// or as a JSON-encoded string.
			jsonUserProfile = new JSONObject(jsonUserData.getString("profile"));
			String strActivePlanId = "";

			if (jsonUserProfile.has("active_plan_key")) {
				strActivePlanId = jsonUserProfile.getString("active_plan_key");
				PreferenceConnector.writeString("plan_id", strActivePlanId, context);
			}
			String levelKey = "savedData_" + strActivePlanId;
			if (jsonUserProfile.has(levelKey)) {
				strSavedData = jsonUserProfile.getString("savedData_" + strActivePlanId);
				PreferenceConnector.writeString("saved_data", jsonUserProfile.getString("savedData_" + strActivePlanId), context);
			}

			if (jsonUserProfile.has("savedFavorites_" + strActivePlanId)) {
				strSaveFavs = jsonUserProfile.getString("savedFavorites_" + strActivePlanId);
			}

			if (jsonUserProfile.has("latest_workout_summary_" + strActivePlanId)) {
				strJSONSummry = jsonUserProfile.getString("latest_workout_summary_" + strActivePlanId);
			}

			if (jsonUserProfile.has("workout_history_" + strActivePlanId)) {
				strWorkoutHistory = jsonUserProfile.getString("workout_history_" + strActivePlanId);
				String strData = jsonUserProfile.getString("workout_history_" + strActivePlanId);
				Gson gson = new Gson();
				WorkoutHistoryBean[] workoutHistory = gson.fromJson(strData,
						WorkoutHistoryBean[].class);
				List<WorkoutHistoryBean> mWorkoutHistory = Arrays.asList(workoutHistory);
				// Only history entries whose indexOfWorkout is "-1" are kept in the
				// SAVE_WORKOUT_HISTORY preference, which is written as "" when there are none.
				PreferenceConnector.writeString("SAVE_WORKOUT_HISTORY", Utility.parseHistoryJSONString(mWorkoutHistory), context);
			}

		} catch (Exception e) {
			// Any failure in the block stops the extraction at that point, but values already read
			// are kept and the mapping below still runs.
			if (AppBuildConfiguration.debug) {
				e.printStackTrace();
			}
		}

		Gson gson = new Gson();

		// The whole response is mapped again here, outside the try, so a malformed response makes
		// this method throw rather than return a partial result.
		UserData mUserData = gson.fromJson(jsonUserData.toString(), UserData.class);

		// Non-empty per-plan strings override whatever Gson put into the generic profile fields;
		// empty ones leave them untouched.
		if (!TextUtils.isEmpty(strSavedData))
			mUserData.getProfile().setSavedData(strSavedData);

		if (!TextUtils.isEmpty(strSaveFavs))
			mUserData.getProfile().setSavedFavorites(strSaveFavs);


		if (!TextUtils.isEmpty(strWorkoutHistory))
			mUserData.getProfile().setWorkout_history(strWorkoutHistory);

		if (!TextUtils.isEmpty(strJSONSummry))
			mUserData.getProfile().setLatest_workout_summary(strJSONSummry);


		return mUserData;

	}

	/**
	 * Returns managed objects from a Realm instance that is left open, which keeps them readable.
	 * They must be used on the calling thread, and changes to them need a write transaction.
	 */
	public static ArrayList<WorkoutCompletedData> getFAvouriteWorkoutData() {

		ArrayList<WorkoutCompletedData> completedDataResult = new ArrayList<WorkoutCompletedData>();

		RealmResults<WorkoutCompletedData> results = Realm.getDefaultInstance()
				.where(WorkoutCompletedData.class)
				.findAll().where()
				.equalTo("isFavourtie", true)
				.findAll();

		for (WorkoutCompletedData workoutHistoryBeanRealm : results) {
			completedDataResult.add(workoutHistoryBeanRealm);
		}

		return completedDataResult;
	}

	/**
	 * Like getFAvouriteWorkoutData but unfiltered. The list order follows the findAll results,
	 * which saveFavDataManager relies on for its position matching.
	 */
	public static ArrayList<WorkoutCompletedData> getCompletedWorkoutData() {

		ArrayList<WorkoutCompletedData> completedDataResult = new ArrayList<WorkoutCompletedData>();

		RealmResults<WorkoutCompletedData> results = Realm.getDefaultInstance()
				.where(WorkoutCompletedData.class)
				.findAll();


		for (WorkoutCompletedData workoutHistoryBeanRealm : results) {
			completedDataResult.add(workoutHistoryBeanRealm);
		}

		return completedDataResult;
	}

	/**
	 * Copies each record into a plain WorkoutCompleted, field by field, before closing the Realm.
	 * The results stay usable after close and on any thread, unlike the managed objects from the
	 * two methods above.
	 */
	public static ArrayList<WorkoutCompleted> getCompletedWorkouts() {

		ArrayList<WorkoutCompleted> completedDataResult = new ArrayList<WorkoutCompleted>();

		Realm completedRealm = Realm.getDefaultInstance();
		RealmResults<WorkoutCompletedData> results = completedRealm
				.where(WorkoutCompletedData.class)
				.findAll();

		for (WorkoutCompletedData workoutHistoryBeanRealm : results) {
			WorkoutCompleted workoutHistoryBean = new WorkoutCompleted();
			workoutHistoryBean.set_id(workoutHistoryBeanRealm.get_id());
			workoutHistoryBean.setLabel(workoutHistoryBeanRealm.getLabel());
			workoutHistoryBean.setColor(workoutHistoryBeanRealm.getColor());
			workoutHistoryBean.setDate(workoutHistoryBeanRealm.getDate());
			workoutHistoryBean.setDateWithYear(workoutHistoryBeanRealm.getDateWithYear());
			workoutHistoryBean.setDuration(workoutHistoryBeanRealm.getDuration());
			workoutHistoryBean.setWeek(workoutHistoryBeanRealm.getWeek());
			workoutHistoryBean.setWeekday(workoutHistoryBeanRealm.getWeekday());
			workoutHistoryBean.setFavourtie(workoutHistoryBeanRealm.isFavourtie());
			workoutHistoryBean.setWorkoutComplete(workoutHistoryBeanRealm.getWorkoutComplete());
			workoutHistoryBean.setRestSkipped(workoutHistoryBeanRealm.isRestSkipped());
			completedDataResult.add(workoutHistoryBean);
		}
		completedRealm.close();

		return completedDataResult;
	}

	/**
	 * Marks favourites in Realm from the profile's savedFavorites, a JSON array of position
	 * strings such as ["1","3"]. Each listed position is matched against the records' positions in
	 * getCompletedWorkoutData order. The raw string is logged at error level on every call.
	 */
	public static void saveFavDataManager(UserData userData) {

		String strJSONFavs = userData.getProfile().getSavedFavorites();

		Log.e("TAG", "saveFavDataManager: "+strJSONFavs );

		boolean isFavAvailable = !TextUtils.isEmpty(strJSONFavs);

		if (isFavAvailable) {
			// Multi-line arrays are first flattened by normalizedString into the compact form Gson
			// reads below.
			if (strJSONFavs.contains("\n")) {
				strJSONFavs = normalizedString(strJSONFavs);
			}
		}

		List<String> mFavsIntegers = new ArrayList<String>();

		if (isFavAvailable) {
			String[] savedFavs = new Gson().fromJson(strJSONFavs, String[].class);
			mFavsIntegers = Arrays.asList(savedFavs);
		}

		if (isFavAvailable) {

			ArrayList<WorkoutCompletedData> workoutFavList = getCompletedWorkoutData();

			int index = 0;

			// Walks records and favourites together and needs the positions in ascending order.
			// With ["1","3"] and five records, i = 1 and i = 3 are marked. With ["3","1"], only 3
			// is marked, because the pointer waits at "3" and never reaches "1". A non-numeric
			// entry throws NumberFormatException.
			for (int i = 0; i < workoutFavList.size(); i++) {

				if (index < mFavsIntegers.size()) {

					// Each match starts its own async transaction, so the writes finish later, in
					// no guaranteed order relative to this loop.
					if (i == Integer.parseInt(mFavsIntegers.get(index))) {
						favouriteWorkoutData(true, workoutFavList.get(i).get_id());
						index++;
					}
				}
			}
		}
	}

	/**
	 * Sets the favourite flag of the record with this day's id to isComplete in an async Realm
	 * transaction; isOk is not read. The success or error callback closes the Realm and then
	 * notifies realmCallBack. Realm delivers those callbacks on the calling thread, which needs a
	 * Looper for executeTransactionAsync.
	 */
	public static void favouriteWorkoutData(final WorkoutDays workoutDays, final Dialog dialog, final boolean isOk, final boolean isComplete, final RealmCallBack realmCallBack) {

		if (workoutDays == null) {
			return;
		}

		if (TextUtils.isEmpty(workoutDays.get_id())) {
			return;
		}

		final Realm favRealm = Realm.getDefaultInstance();
		// The instance is closed in the callbacks rather than after this call, because the
		// transaction is still running when the call returns.
		favRealm.executeTransactionAsync(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				WorkoutCompletedData completedData =
						realm.where(WorkoutCompletedData.class)
								.equalTo("_id", workoutDays.get_id())
								.findFirst();

				if (completedData != null) {

					completedData.setFavourtie(isComplete);
					// The record is already managed by this transaction's Realm, so the setter has
					// changed it; copyToRealmOrUpdate writes the same values again.
					realm.copyToRealmOrUpdate(completedData);

				}
			}
		}, new Realm.Transaction.OnSuccess() {
			@Override
			public void onSuccess() {
				Log.e("fav", "onSuccess: ");
				favRealm.close();
				if (realmCallBack != null)
					realmCallBack.onSuccess();

			}
		}, new Realm.Transaction.OnError() {
			@Override
			public void onError(Throwable error) {
				// Transaction failed and was automatically canceled.
				Log.e("fav", "onSuccess: ");
				favRealm.close();
				if (realmCallBack != null)
					realmCallBack.onError();
			}
		});

		// The dialog closes right away, before the transaction has finished; callers that need the
		// saved state should wait for realmCallBack.
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * Async variant used by saveFavDataManager. It sets the favourite flag of the record with this
	 * id and closes its Realm in either callback, without telling the caller how the write went.
	 */
	public static void favouriteWorkoutData(final boolean isComplete, final String id) {


		final Realm favRealm = Realm.getDefaultInstance();
		favRealm.executeTransactionAsync(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				WorkoutCompletedData completedData =
						realm.where(WorkoutCompletedData.class)
								.equalTo("_id", id)
								.findFirst();


				completedData.setFavourtie(isComplete);
				realm.copyToRealmOrUpdate(completedData);

			}
		}, new Realm.Transaction.OnSuccess() {
			@Override
			public void onSuccess() {
				Log.e("fav", "onSuccess: ");
				favRealm.close();
				// Transaction was a success.
			}
		}, new Realm.Transaction.OnError() {
			@Override
			public void onError(Throwable error) {
				// Transaction failed and was automatically canceled.
				Log.e("fav", "onSuccess: ");
				favRealm.close();
			}
		});

	}

	/**
	 * Flattens a multi-line JSON array by removing newlines, brackets and spaces, then wraps the
	 * rest in one pair of brackets. A string with no newline comes back unchanged. "[\n  \"1\",\n
	 * \"3\"\n]" becomes "[\"1\",\"3\"]". Brackets and spaces inside the elements are removed as
	 * well.
	 */
	public static String normalizedString(String savedFavorittes) {

		if (savedFavorittes.contains("\n")) {
			String formatedString = savedFavorittes.replaceAll("\\n", "");
			formatedString = formatedString.replace("[", "");
			formatedString = formatedString.replace("]", "");
			formatedString = formatedString.replaceAll(" ", "");
			StringBuilder strBuilderData = new StringBuilder(formatedString);
			strBuilderData.insert(0, "[");
			strBuilderData.insert(strBuilderData.toString().length(), "]");
			formatedString = strBuilderData.toString();

			savedFavorittes = formatedString;
		}
		return savedFavorittes;
	}

	/**
	 * Appends one manually logged workout to the history JSON and returns the whole list again,
	 * each entry as label, date from dateWithYear, and indexOfWorkout "-1". If the existing
	 * history cannot be parsed, the result holds only the new entry.
	 */
	public static String addmanuallyWorkout(String jsonHistory, WorkoutCompletedData data) {

		List<WorkoutCompletedData> mWorkoutCompletedDataArrayList = null;
		try {
			mWorkoutCompletedDataArrayList = parseHistory(jsonHistory);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (mWorkoutCompletedDataArrayList == null || mWorkoutCompletedDataArrayList.isEmpty())
			mWorkoutCompletedDataArrayList = new ArrayList<WorkoutCompletedData>();

		JSONArray mJsonArray = new JSONArray();

		mWorkoutCompletedDataArrayList.add(data);

		for (WorkoutCompletedData mHistoryBean : mWorkoutCompletedDataArrayList) {
			try {

				JSONObject mObject = new JSONObject();

				mObject.put("label", mHistoryBean.getLabel());

				mObject.put("date", mHistoryBean.getDateWithYear());

				// Every entry written here is tagged "-1", the same marker parseHistoryJSONString
				// uses to keep manual entries.
				mObject.put("indexOfWorkout", "-1");
				mJsonArray.put(mObject);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return mJsonArray.toString();
	}

	/**
	 * Maps a JSON history array to WorkoutCompletedData entries holding only dateWithYear, label
	 * and the id "-1"; status, week and colour stay unset.
	 */
	public static List<WorkoutCompletedData> parseHistory(String data) {
		Gson gson = new Gson();

		WorkoutHistoryBean[] workoutHistory = gson.fromJson(data,
				WorkoutHistoryBean[].class);

		List<WorkoutHistoryBean> mWorkoutHistory = Arrays.asList(workoutHistory);
		List<WorkoutCompletedData> mWorkoutCompletedDataArrayList = new ArrayList<WorkoutCompletedData>();

		if (mWorkoutHistory != null && !mWorkoutHistory.isEmpty()) {

			for (WorkoutHistoryBean workoutHistoryBean : mWorkoutHistory) {
				WorkoutCompletedData borkoutCompletedData = new WorkoutCompletedData();
				borkoutCompletedData.setDateWithYear(workoutHistoryBean.getDate());
				borkoutCompletedData.setLabel(workoutHistoryBean.getLabel());
				borkoutCompletedData.set_id("-1");
				mWorkoutCompletedDataArrayList.add(borkoutCompletedData);
			}
		}
		return mWorkoutCompletedDataArrayList;
	}

	/**
	 * Keeps only entries whose indexOfWorkout is "-1", ignoring case, and returns "" rather than
	 * "[]" when none remain. Of three entries with one manual entry, a one-element array comes
	 * back. An exception stops the loop, but entries already added are kept.
	 */
	public static String parseHistoryJSONString(List<WorkoutHistoryBean> mWorkoutHistory) {

		JSONArray mJsonArray = new JSONArray();

		if (mWorkoutHistory != null && !mWorkoutHistory.isEmpty()) {

			try {
				for (WorkoutHistoryBean mWorkoutHis : mWorkoutHistory) {
					if (mWorkoutHis.getIndexOfWorkout().equalsIgnoreCase("-1")) {
						JSONObject mObject = new JSONObject();

						mObject.put("label", mWorkoutHis.getLabel());

						mObject.put("date", mWorkoutHis.getDate());

						mObject.put("indexOfWorkout", mWorkoutHis.getIndexOfWorkout());
						mJsonArray.put(mObject);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return mJsonArray.length() == 0 ? "" : mJsonArray.toString();
	}
	/**
	 * Builds the heading for a circuit position, counting positions from 1. With 5 children and
	 * mPosition 1, a child holding 3 entries gives "EXERCISE GROUP 2 OF 5", and one holding a
	 * single entry gives "EXERCISE 2 OF 5". An empty list or a position past the end gives "".
	 */
	public static String getCircuitLogic(ArrayList<WorkoutDays.Workout.Children> children, int mPosition) {

		String mCircuitLogic = "";

		if (!children.isEmpty()) {

			int position = children.size();
			if (position > mPosition) {

				int parentListSize = children.get(mPosition).getChildren().size();
				if (parentListSize > 1) {
					mCircuitLogic = "EXERCISE GROUP " + (mPosition + 1) + " OF " + position;
				} else {
					mCircuitLogic = "EXERCISE " + (mPosition + 1) + " OF " + position;
				}
			}
		}

		return mCircuitLogic;
	}

	/**
	 * Writes the bitmap as PNG directly at the external storage root and returns the path, even
	 * when writing failed. PNG compression is lossless, so the quality value 90 does not change
	 * the output.
	 */
	public static String savePic(Bitmap bm, String fileName) {
		File file = new File(Environment.getExternalStorageDirectory() + "/" + fileName);

		try {
			FileOutputStream out = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return file.getAbsolutePath();
	}

	/**
	 * The input must match yyyy/MM/dd HH:mm:ss. The output uses the given pattern with the English
	 * locale, so month and day names are always English.
	 */
	public static String dMonthYear(String date, String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format,
				Locale.ENGLISH);

		SimpleDateFormat tempFormater = new SimpleDateFormat(
				"yyyy/MM/dd HH:mm:ss");
		Date dateObj = null;
		try {
			dateObj = tempFormater.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		date = formatter.format(dateObj);

		return date;

	}

	/**
	 * Strips tags with one pass over the characters: '<' starts skipping and the next '>' ends it.
	 * Text outside tags is kept, and a stray '>' outside a tag is dropped, so "a<b>c</b>>d" gives
	 * "acd". An unclosed '<' drops everything after it.
	 */
	@SuppressWarnings("unused")
	public static String htmlTagRemover(String strValue) {

		boolean tag = false;

		char[] array = strValue.toCharArray();
		strValue = "";

		for (int i = 0; i < array.length; i++) {

			if (array[i] == '<')
				tag = true;

			if (tag && array[i] == '>')
				tag = false;

			else if (!tag && array[i] != '>')
				strValue = strValue.concat(String.valueOf(array[i]));
		}

		return strValue;
	}

	/**
	 * If the music app's package is installed, opens a fixed album URI in it, passing this app as
	 * the referrer. Otherwise it opens that app's store page over HTTPS. The store intent has no
	 * ActivityNotFoundException handling.
	 */
	public static void openSpotify(Activity activity) {
		PackageManager pm = activity.getPackageManager();
			try {
				pm.getPackageInfo("com.spotify.music", 0);
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("spotify:album:0sNOF9WDwhWunNAHPD3Baj"));
				i.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + activity.getApplicationContext().getPackageName()));
				activity.startActivity(i);
			} catch (PackageManager.NameNotFoundException exception) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW)
						.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.spotify.music&hl=en")));
			}


	}

	/**
	 * Levels accepted by showLog, which only tells Debug apart from the rest.
	 */
	public enum LoggerTypes {

		Verbose, Debug, Info, Warn, Error, Assert
	}
}
