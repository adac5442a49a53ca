/*
 * Sets up process-wide services when the app starts (crash reporting, connectivity checks, the
 * Facebook and CleverTap SDKs, the Realm database and, in debug builds, Stetho). It then serves as
 * a shared holder for state that screens hand to each other. onCreate stores the instance in a
 * static field, so getInstance returns null until the platform has run it. Network requests go
 * through one lazily built Volley queue, and video playback goes through one lazily built cache
 * proxy. The remaining members are plain getters and setters with no checks, so the last writer
 * wins and every value is lost when the process ends.
 */
package com.alritia;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.clevertap.android.sdk.CleverTapAPI;
import com.crashlytics.android.Crashlytics;
import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.FacebookSdk;
import com.facebook.stetho.Stetho;
import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.database.RealmMigrations;
import com.alritia.model.Pojo.User;
import com.alritia.model.Pojo.WorkoutDays;
import com.alritia.new_features.model.PendingFollowerListResponse;
import com.alritia.new_features.model.SugaryCommunityListResponse;
import com.alritia.new_features.model.SugaryRecentComment;
import com.alritia.new_features.model.UserCommunityListResponse;
import com.alritia.utility.ConnectionCheck;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;


public class AlriTia extends Application {
    public final String TAG = AlriTia.class.getSimpleName();
    /**
     * Assigned in onCreate and never cleared, so any caller that runs before onCreate gets null
     * from getInstance.
     */
    private static AlriTia mInstance;
    private RequestQueue mRequestQueue;
    private ConnectionCheck mConnectionCheck;
    private HttpProxyCacheServer proxy;
    /**
     * Public and static, and written only in onCreate; any read before that sees null.
     */
    public static CleverTapAPI clevertapDefaultInstance;
    private WorkoutDays selectedWorkout;
    private User user;
    private BillingProcessor billingProcessor;
    /**
     * Starts as an empty list and is replaced wholesale by setNutritionPlansIDList, which keeps
     * the caller's own list, so later changes the caller makes to it show through here.
     */
    private ArrayList<String> nutrtionPlanIDList = new ArrayList();
    /**
     * Never reassigned in this class; getNutrtionPlansNameList hands out this same instance, so
     * callers fill and clear it in place.
     */
    private ArrayList<String> nutrtionList = new ArrayList();
    private int editPicDataCheck =0;
    /**
     * Starts at -1 while the other int flags start at 0, so reading 0 here means a setter has run.
     */
    private int cameraActivityCheck =-1;
    private int beforeAfterOrSingleImageCheck = 0;
    private int userCommCheck = 0;
    private int commentCount =0;
    private ArrayList<SugaryRecentComment> commentList;
    /**
     * Public and starting true, so a first check reports an update before any setter runs, and
     * code can write it directly without setIsworkoutUpdated.
     */
    public boolean isworkoutUpdated = true;
    /**
     * False until acitivityResumed is first called.
     */
    private boolean isActivityVisible;
    private int sugaryCommCheck = 0;
    private boolean dataConflictResolverUsed;
    UserCommunityListResponse userCommunityListResponse;
    private int requestCheck;
    PendingFollowerListResponse followerListResponse;
    private int notificationApiCallCheck;

    @Override
    public void onCreate() {
        super.onCreate();
        // Comes first so that crashes in the later setup steps are reported too.
        Fabric.with(this, new Crashlytics());
        // Must precede the next line, which reaches the context through getInstance().
        mInstance = this;
        ConnectionCheck.getInstance().setContext(getInstance().getApplicationContext());
        mConnectionCheck = ConnectionCheck.getInstance();
        // The SDK must be initialised here before the lifecycle registration below, which takes
        // the Application from FacebookSdk.getApplicationContext and casts it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        clevertapDefaultInstance = CleverTapAPI.getDefaultInstance(getApplicationContext());
        ActivityLifecycleCallback.register((Application) FacebookSdk.getApplicationContext());
        // Realm.init has to run before any RealmConfiguration is built.
        Realm.init(this);
        // Names the database file, declares schema version 4 and attaches RealmMigrations; the
        // same config becomes the default for later Realm.getDefaultInstance calls.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("lifewithcass.realm")
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(4)
                .migration(new RealmMigrations())
                .build();
        Realm.setDefaultConfiguration(config);
        // Opening and closing once forces any schema work to happen during startup instead of on
        // the first screen that opens a Realm.
        Realm.getInstance(config).close();
        // Runs only when AppBuildConfiguration.debug is true, and it is declared false.
        if (AppBuildConfiguration.debug) {
            Stetho.initialize(Stetho.newInitializerBuilder(this)
                    .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                    .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
                    .build());
        }
    }

    /**
     * Asks ConnectionCheck each time, so the answer reflects the network at the moment of the
     * call.
     */
    public boolean getConnectionCheck() {
        return mConnectionCheck.isNetworkConnected();
    }

    /**
     * Only reads the static field set in onCreate; the lock guards nothing else.
     */
    public static synchronized AlriTia getInstance() {
        return mInstance;
    }


    /**
     * A null or empty tag falls back to TAG. For example, addToRequestQueue(req, "") tags the
     * request "AlriTia", the same tag as the one-argument overload, so Volley can cancel both
     * kinds together.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);

    }

    public boolean isIsworkoutUpdated() {
        return isworkoutUpdated;
    }

    public void setIsworkoutUpdated(boolean isworkoutUpdated) {
        this.isworkoutUpdated = isworkoutUpdated;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }


    /**
     * Built on the first call from either addToRequestQueue overload and reused for the rest of
     * the process. It uses the application context so the queue holds no Activity.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    /**
     * One proxy per process, created on the first call and reused. The cast throws
     * ClassCastException if the application is not AlriTia.
     */
    public static HttpProxyCacheServer getProxy(Context context) throws NullPointerException {
        AlriTia app = (AlriTia) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    /**
     * Builds the proxy with default settings, bound to this application context.
     */
    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer(this);
    }

    public void setSelectedWorkout(WorkoutDays workout)
    {
        this.selectedWorkout = workout;
    }
    public WorkoutDays getSelectedWorkout()
    {
        return this.selectedWorkout;
    }

    public void setUser(User user)
    {
        this.user = user;
    }
    /**
     * Returns whatever setUser last stored, or null if it was never called.
     */
    public User getUser_2()
    {
        return this.user;
    }

    /**
     * Only stores the processor passed in; this class neither creates nor releases it.
     */
    public BillingProcessor getChangeSubFrgBilling() {
        return billingProcessor;
    }

    public void setChangeSubFrgBilling(BillingProcessor billingProcessor) {
        this.billingProcessor = billingProcessor;
    }


    public void setNutritionPlansIDList(ArrayList<String> items){
        nutrtionPlanIDList = items;
    }
    public ArrayList<String> getNutrtionPlanIDList(){
        return nutrtionPlanIDList;
    }
    public ArrayList<String> getNutrtionPlansNameList()
    {
        return nutrtionList;
    }

    public int getEditPicDataCheck() {
        return editPicDataCheck;
    }

    public void setEditPicDataCheck(int editPicDataCheck) {
        this.editPicDataCheck = editPicDataCheck;
    }

    public int getCameraActivityCheck() {
        return cameraActivityCheck;
    }

    public void setCameraActivityCheck(int camActivityCheck) {
        this.cameraActivityCheck = camActivityCheck;
    }

    public int getBeforeAfterOrSingleImageCheck() {
        return beforeAfterOrSingleImageCheck;
    }

    public void setBeforeAfterOrSingleImageCheck(int beforeAfterOrSingleImageCheck) {
        this.beforeAfterOrSingleImageCheck = beforeAfterOrSingleImageCheck;
    }

    public int getUserCommCheck() {
        return userCommCheck;
    }

    public void setUserCommCheck(int userCommCheck) {
        this.userCommCheck = userCommCheck;
    }

    public UserCommunityListResponse getUserCommunityListResponse() {
        return userCommunityListResponse;
    }

    public void setUserCommunityListResponse(UserCommunityListResponse userCommunityListResponse) {
        this.userCommunityListResponse = userCommunityListResponse;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * When no list is stored or it is empty, this returns a new empty list on each call, so items
     * added to that result are not kept.
     */
    public ArrayList<SugaryRecentComment> getRecent_comments() {
        if(commentList != null && !commentList.isEmpty()){
            return commentList;
        }else {
            return (new ArrayList<SugaryRecentComment>());
        }
    }

    public void setRecent_comments(ArrayList<SugaryRecentComment> comments) {
        this.commentList = comments;
    }

    public int getSugaryCommCheck() {
        return sugaryCommCheck;
    }

    public void setSugaryCommCheck(int sugaryCommCheck) {
        this.sugaryCommCheck = sugaryCommCheck;
    }

    public SugaryCommunityListResponse getGetSugaryCommListResponse() {
        return getSugaryCommListResponse;
    }

    public void setGetSugaryCommListResponse(SugaryCommunityListResponse getSugaryCommListResponse) {
        this.getSugaryCommListResponse = getSugaryCommListResponse;
    }

    /**
     * Declared after its accessors and package-private, like userCommunityListResponse and
     * followerListResponse, so code in the same package can also reach it directly.
     */
    SugaryCommunityListResponse getSugaryCommListResponse;

    public void setFollowerListResponse(PendingFollowerListResponse followerListResponse) {
        this.followerListResponse = followerListResponse;
    }

    public PendingFollowerListResponse getFollowerListResponse() {
        return followerListResponse;
    }

    public int getRequestCheck() {
        return requestCheck;
    }

    public void setRequestCheck(int requestCheck) {
        this.requestCheck = requestCheck;
    }

    public int getNotificationApiCallCheck() {
        return notificationApiCallCheck;
    }

    public void setNotificationApiCallCheck(int notificationApiCallCheck) {
        this.notificationApiCallCheck = notificationApiCallCheck;
    }

    public boolean isDataConflictResolverUsed(){
        return dataConflictResolverUsed;
    };
    public void setdataConflictResolverUsed(boolean iConflictResolved){
        this.dataConflictResolverUsed = iConflictResolved;
    }

    /**
     * Only as current as the last call to activityPaused or acitivityResumed; nothing here listens
     * for lifecycle events itself.
     */
    public boolean isActivityVisible() {
        return isActivityVisible;
    }

    public void activityPaused() {
        isActivityVisible = false;
    }

    public void acitivityResumed() {
        isActivityVisible = true;
    }

}
