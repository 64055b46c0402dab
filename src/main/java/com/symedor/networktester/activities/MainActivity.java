/*
 * Runs the home screen: a drawer menu and two card grids, llMain and mainAdsFree, with one grid
 * visible at a time, from which the user opens the network test, data speed, Wi-Fi security, Wi-Fi
 * signal, network info and data usage screens. Each card first passes the checks its screen needs,
 * such as internet or Wi-Fi, runtime permissions, the usage access setting or location services.
 * When a check sends the user to a permission prompt or a settings screen,
 * onRequestPermissionsResult and onActivityResult rerun that flow by its request code.
 * navigationLocked, with a one-second timer, keeps a quick double tap from opening two screens.
 * Stored AppPref flags choose the grid, the ad area and the menu entries, in onResume and again in
 * onComplete.
 */
package com.symedor.networktester.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.networktester.R;
import com.symedor.networktester.datalayers.serverad.OnAdLoaded;
import com.symedor.networktester.datalayers.storage.AppPref;
import com.symedor.networktester.notification.workmanager.NotificationWorkStart;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import listeners.AdCompleteListener;
import app.netutil.AdManager;
import app.netutil.DeviceUtils;
import app.netutil.DialogHelper;
import app.netutil.PermissionHelper;
import netutil.WifiSettingsHelper;

public class MainActivity extends BaseActivity implements AdCompleteListener, OnAdLoaded,
    NavigationView.OnNavigationItemSelectedListener {
  @BindView(R.id.navView)
  NavigationView navView;
  @BindView(R.id.drawerLayout)
  DrawerLayout drawerLayout;
  @BindView(R.id.ivInApp)
  AppCompatImageView ivInApp;
  @BindView(R.id.rlAds)
  RelativeLayout rlAds;
  @BindView(R.id.llMain)
  LinearLayout llMain;
  @BindView(R.id.mainAdsFree)
  ConstraintLayout mainAdsFree;
  /**
   * Holds the last data usage dialog so that showDataUsageDialog can dismiss it before showing
   * another.
   */
  private Dialog dialog;
  private final String[] notificationPermissions = new String[]{
      Manifest.permission.POST_NOTIFICATIONS
  };
  /**
   * True for up to one second after a guarded launch, and such launches are skipped while it is
   * set; startNavigationCooldown clears it, and so does onResume.
   */
  private boolean navigationLocked = false;
  /**
   * Set in initialize from whether the starting intent carries the comeFromDemo extra; adLoad may
   * open DemoActivity only while this is false.
   */
  private boolean cameFromDemo=false;

  private void initAds() {
    loadAd();
  }

  private void hideMenuItem(int menuItemId) {
    // findItem returns null for an id the menu lacks, so an unknown id throws here.
    navView.getMenu().findItem(menuItemId).setVisible(false);
  }

  /**
   * Action of the rate-us dialog opened from the app center icon.
   *
   * @param view The clicked view
   */
  private void onAppCenterAction(View view) {
    DeviceUtils.openPlayStore(this);
  }

  /**
   * Action of the buy ad-free dialog. Starts the ad-free purchase.
   *
   * @param view The clicked view
   */
  private void onInAppClicked(View view) {
    startAdFreePurchase();
  }

  /**
   * Action of the rate-us dialog opened from the drawer menu.
   *
   * @param view The clicked view
   */
  private void onRateAppAction(View view) {
    DeviceUtils.openPlayStore(this);
  }

  /**
   * Action of the no-WiFi dialog.
   *
   * @param view The clicked view
   */
  private void onWifiSettingsAction(View view) {
    WifiSettingsHelper.openWifiSettings(this, true);
  }

  /**
   * Action of the data usage permission dialog. Sends user to the system
   * "Usage Access" settings screen.
   *
   * @param view The clicked view
   */
  private void openUsageAccessSettings(View view) {
    startActivityForResult(
        new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 1
    );
  }

  /**
   * Called when user dismisses the data usage permission dialog. No action taken.
   *
   * @param view The clicked view
   */
  private static void onDataUsageDismissed(View view) {
  }

  /**
   * Called when user dismisses the permission rationale dialog. No action taken.
   *
   * @param view The clicked view
   */
  private static void onPermissionDismissed(View view) {
  }

  /**
   * Called when user taps "Retry" after denying a permission. Re-requests if rationale allowed,
   * otherwise redirects to the OS settings screen.
   *
   * @param permissions The permissions that were denied
   * @param requestCode The permission request code to retry
   * @param view        The clicked view
   */
  private void onPermissionRetryClicked(String[] permissions, int requestCode, View view) {
    // When no rationale is to be shown, the app settings screen is opened with the same request
    // code that onActivityResult switches on; otherwise the system prompt is requested again.
    if (!PermissionHelper.shouldShowRationale(MainActivity.this, permissions)) {
      DeviceUtils.openAppSettings(MainActivity.this, requestCode);
    } else {
      PermissionHelper.requestPermissions(MainActivity.this, permissions, requestCode);
    }
  }

  private void openDataSpeed() {
    // Data speed needs only a connection; no permission is checked.
    if (!DeviceUtils.isInternetConnected(this)) {
      DialogHelper.showNoInternetDialog(this);
      return;
    }
    if (!navigationLocked) {
      // The lock is set before the intent is started, so a second tap within one second is
      // ignored.
      startNavigationCooldown();
      navigationLocked = true;
      startIntent(new Intent(MainActivity.this, DataSpeedActivity.class));
    }
  }

  private void openDataUsage() {
    // There are two gates: the READ_PHONE_STATE runtime permission, then the usage access setting.
    // Usage access cannot be granted through a permission prompt, so for it the user is sent to
    // its settings screen through showDataUsageDialog.
    String[] requiredPermissions = dataUsageCheckPermission;
    if (PermissionHelper.hasAllPermissions(MainActivity.this, requiredPermissions)) {
      if (DeviceUtils.hasUsageStatsPermission(getApplicationContext())) {
        if (!navigationLocked) {
          startNavigationCooldown();
          navigationLocked = true;
          startIntent(new Intent(MainActivity.this, DataUsageActivity.class));
        }
      } else {
        showDataUsageDialog(getString(R.string.data_usage_permission_msg), 1);
      }
    } else {
      PermissionHelper.requestPermissions(MainActivity.this, requiredPermissions, READ_PHONE_STATE);
    }
  }

  private void openLicense() {
    startIntent(new Intent(MainActivity.this, LicenseDetailActivity.class));
  }

  /**
   * readPhoneStatePermissions and dataUsageCheckPermission list the same permission; the first
   * serves network info and the second data usage, and each is the array its flow passes to
   * showPermissionRationale.
   */
  private String[] readPhoneStatePermissions =
      {Manifest.permission.READ_PHONE_STATE};
  private String[] dataUsageCheckPermission =
      {Manifest.permission.READ_PHONE_STATE};
  private String[] fineAndCoarseLocation =
      {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

  /**
   * Records which location-gated flow opened the location settings: 1 network test, 2 Wi-Fi
   * signal, 3 Wi-Fi security. onActivityResult reads it for request code 22; it starts at -1 and
   * is never set back to -1.
   */
  private int pendingAction = -1;

  private void startNetworkTest() {
    pendingAction = 1;

    // From API 27 this flow needs both location permissions, and then only a Wi-Fi connection also
    // requires location services to be on. For example, on mobile data with location off it
    // launches at once, while on Wi-Fi with location off it asks for location settings with code
    // 22. Below API 27 it launches with no checks.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
      if (PermissionHelper.hasAllPermissions(MainActivity.this, fineAndCoarseLocation)) {
        if (DeviceUtils.isWifiConnected(MainActivity.this)) {
          if (DeviceUtils.isLocationEnabled(MainActivity.this)) {
            launchNetworkTesting();
          } else {
            DeviceUtils.requestLocationSettings(MainActivity.this, 22);
          }
        } else {
          launchNetworkTesting();
        }
      } else {
        PermissionHelper.requestPermissions(MainActivity.this, fineAndCoarseLocation, SPEED_TEST);
      }
    } else {
      launchNetworkTesting();
    }
  }

  private void startWifiSecurity() {
    pendingAction = 3;

    // Unlike the other two location flows, location services are required whatever the connection;
    // the Wi-Fi check comes later, in launchWifiSecurity.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
      if (PermissionHelper.hasAllPermissions(MainActivity.this, fineAndCoarseLocation)) {
        if (DeviceUtils.isLocationEnabled(MainActivity.this)) {
          launchWifiSecurity();
        } else {
          DeviceUtils.requestLocationSettings(MainActivity.this, 22);
        }
      } else {
        PermissionHelper.requestPermissions(MainActivity.this, fineAndCoarseLocation, WIFI_SECURITY);
      }
    } else {
      launchWifiSecurity();
    }
  }

  private void startWifiSignal() {
    pendingAction = 2;

    // Uses the same gating as startNetworkTest, with pendingAction 2 and request code WIFI_SIGNAL.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
      if (PermissionHelper.hasAllPermissions(MainActivity.this, fineAndCoarseLocation)) {
        if (DeviceUtils.isWifiConnected(MainActivity.this)) {
          if (DeviceUtils.isLocationEnabled(MainActivity.this)) {
            launchWifiStrength();
          } else {
            DeviceUtils.requestLocationSettings(MainActivity.this, 22);
          }
        } else {
          launchWifiStrength();
        }
      } else {
        PermissionHelper.requestPermissions(MainActivity.this, fineAndCoarseLocation, WIFI_SIGNAL);
      }
    } else {
      launchWifiStrength();
    }
  }

  private void openAppCenter() {
    DialogHelper.showRateUsDialog(this, this::onAppCenterAction);
  }

  private void openRemoveAds() {
    // Buying needs a connection; without one, only the internet dialog appears.
    if (DeviceUtils.isInternetConnected(this)) {
      DialogHelper.showBuyAdFreeDialog(this, this::onInAppClicked);
    } else {
      DialogHelper.showInternetConnectionDialog(this);
    }
  }

  private void launchNetworkTesting() {
    // The connection is checked again here because this method is also reached from
    // onActivityResult after location settings, not only from startNetworkTest.
    if (!DeviceUtils.isInternetConnected(this)) {
      DialogHelper.showNoInternetDialog(this);
      return;
    }
    if (!navigationLocked) {
      startNavigationCooldown();
      navigationLocked = true;
      startIntent(new Intent(MainActivity.this, NetworkTestingActivity.class));
    }
  }

  private void launchWifiSecurity() {
    // With no Wi-Fi, a dialog offering Wi-Fi settings through onWifiSettingsAction is shown
    // instead of the screen.
    if (!DeviceUtils.isWifiConnected(this)) {
      DialogHelper.showNoWifiDialog(this, this::onWifiSettingsAction);
      return;
    }
    if (!navigationLocked) {
      startNavigationCooldown();
      navigationLocked = true;
      startIntent(new Intent(MainActivity.this, WiFiSecurityActivity.class));
    }
  }

  private void launchWifiStrength() {
    // There is no connectivity check here; the screen opens whether or not Wi-Fi is up, subject
    // only to the cooldown.
    if (!navigationLocked) {
      startNavigationCooldown();
      navigationLocked = true;
      startIntent(new Intent(MainActivity.this, WifiStrengthActivity.class));
    }
  }

  private void loadAd() {
    fetchServerAds(MainActivity.this);
  }

  private void requestNotificationPermission() {
    // POST_NOTIFICATIONS is a runtime permission only from API 33. Request code 1234 has no case
    // in onRequestPermissionsResult, so the answer is not acted on here.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      if (!PermissionHelper.hasAllPermissions(MainActivity.this, notificationPermissions)) {
        PermissionHelper.requestPermissions(MainActivity.this, notificationPermissions, 1234);
      }
    }
  }

  private void openNetworkInfo() {
    if (PermissionHelper.hasAllPermissions(MainActivity.this, readPhoneStatePermissions)) {
      // Opened with plain startActivity, outside the navigationLocked cooldown that the other
      // cards use.
      startActivity(new Intent(this, NetworkInfoActivity.class));
    } else {
      PermissionHelper.requestPermissions(MainActivity.this, readPhoneStatePermissions, NETWORK_INFO);
    }
  }

  private void setupDrawer() {
    ActionBarDrawerToggle toggle =
        new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    drawerLayout.addDrawerListener(toggle);
    // syncState matches the toggle to the drawer's current open or closed state.
    toggle.syncState();
    navView.setNavigationItemSelectedListener(this);
  }

  private void showInAppIcon() {
    ivInApp.setVisibility(View.VISIBLE);
  }

  private void checkPendingPurchase() {
    // Reads false when the flag was never written; onComplete runs this check again.
    if (AppPref.getInstance(this).getValue("IS_PURCHASE_PENDING", false)) {
      DialogHelper.showBuyAdFreePendingDialog(this);
    }
  }

  /**
   * Shows a permission rationale dialog when the user denies a required permission.
   * Dismisses any currently shown dialog, then displays a new external permission dialog
   * with a Retry action that re-requests the same permissions.
   *
   * @param requestCode     The permission request code to retry on the "Retry" button click.
   * @param title           The message describing what permission is needed and why.
   * @param mainDescription The secondary description text.
   * @param permissions     The permission strings to re-request if the user taps "Retry".
   */
  private void showPermissionRationale(int requestCode, String title, String mainDescription,
      String[] permissions) {
    PermissionHelper.dismissDialog();
    PermissionHelper.showExternalPermissionDialog(this,
        title,
        mainDescription,
        view -> onPermissionRetryClicked(permissions, requestCode, view),
        MainActivity::onPermissionDismissed
    );
  }

  @Override
  protected Integer getLayoutResId() {
    return R.layout.activity_main;
  }

  private void startNavigationCooldown() {
    // Ticks every 100 ms, but only onFinish does anything: after 1000 ms it clears
    // navigationLocked.
    new CountDownTimer(1000, 100) {
      public void onTick(long millisUntilFinished) {
      }

      public void onFinish() {
        navigationLocked = false;
      }
    }.start();
  }

  private void onUserConsentClicked() {
    if (DeviceUtils.isInternetConnected(this)) {
      // Ad-free users are shown no consent form; the menu entry is hidden instead.
      if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
        requestConsentForm();
      } else {
        hideMenuItem(R.id.nav_user_consent);
      }
    } else {
      DialogHelper.showInternetConnectionDialog(MainActivity.this);
    }
  }

  /**
   * Schedules the one-time notification work with the delay given by DeviceUtils.
   */
  private void scheduleNotificationWork() {
    // Runs on every onCreate, with a delay in minutes taken from DeviceUtils. Unique work: while
    // one is still waiting, a later onCreate keeps it instead of adding another.
    long minutesUntilActive = DeviceUtils.minutesUntilActiveWindow();
    OneTimeWorkRequest notificationWork =
        new OneTimeWorkRequest.Builder(NotificationWorkStart.class)
            .setInitialDelay(minutesUntilActive, TimeUnit.MINUTES)
            .build();

    WorkManager.getInstance(getApplicationContext())
        .enqueueUniqueWork("notificationWork", ExistingWorkPolicy.KEEP, notificationWork);
  }

  private void initialize() {
    // Read before initAds starts the ad fetch, because adLoad depends on it.
    cameFromDemo = getIntent().hasExtra("comeFromDemo");
    showInAppIcon();
    scheduleNotificationWork();
    setupDrawer();
    initAds();
    checkPendingPurchase();
    requestNotificationPermission();

  }

  @Override
  public void adLoad(boolean isLoaded) {
    // Coming from the demo, nothing happens. Otherwise the demo opens only when isStatusChanged is
    // stored as true, and finish then removes this activity.
    if(!cameFromDemo){
      if (!AppPref.getInstance(this).getValue("isStatusChanged", false)) {
        return;
      }
      Intent intent = new Intent(MainActivity.this, DemoActivity.class);
      startActivity(intent);
      finish();
    }
  }

  public void showDataUsageDialog(String message, int requestCode) {
    // Dismissing the old dialog first keeps only one on screen; the new one is stored for the next
    // call.
    if (dialog != null) {
      dialog.dismiss();
    }
    dialog = PermissionHelper.showPermissionDialog(MainActivity.this, message,
        this::openUsageAccessSettings,
        MainActivity::onDataUsageDismissed
    );
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initialize();
    // The consent entry is hidden for ad-free users and for users without EEA_USER set; either
    // condition alone hides it.
    if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
      hideMenuItem(R.id.nav_user_consent);
    }
    if (!AppPref.getInstance(this).getValue("EEA_USER", false)) {
      hideMenuItem(R.id.nav_user_consent);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    pendingAdRefresh = false;
    switch (requestCode) {
      // Return from the usage access settings opened by openUsageAccessSettings. The screen opens,
      // without the cooldown, only if both gates now pass. If usage access is still off, nothing
      // happens; if the phone permission is missing, it is requested again.
      case 1:
        String[] permissions = dataUsageCheckPermission;
        if (PermissionHelper.hasAllPermissions(MainActivity.this, permissions)) {
          if (DeviceUtils.hasUsageStatsPermission(getApplicationContext())) {
            startIntent(new Intent(MainActivity.this, DataUsageActivity.class));
          }
        } else {
          PermissionHelper.requestPermissions(MainActivity.this, permissions, READ_PHONE_STATE);
        }
        break;
      // Return from the location settings that the three location flows asked for. pendingAction
      // picks the flow, which launches without checking location again; with -1, nothing happens.
      case 22:
        switch (pendingAction) {
          case 1:
            launchNetworkTesting();
            break;
          case 2:
            launchWifiStrength();
            break;
          case 3:
            launchWifiSecurity();
            break;
        }
        break;
      // The remaining codes are the permission request codes, which onPermissionRetryClicked also
      // passes to DeviceUtils.openAppSettings. Each reruns its flow from the start, so every check
      // is made again.
      case READ_PHONE_STATE:
        openDataUsage();
        break;
      case WIFI_SECURITY:
        startWifiSecurity();
        break;
      case SPEED_TEST:
        startNetworkTest();
        break;
      case WIFI_SIGNAL:
        startWifiSignal();
        break;
      case NETWORK_INFO:
        openNetworkInfo();
        break;
    }
  }


  /**
   * Each feature has a card in both llMain and mainAdsFree, and only one grid is visible at a
   * time, so both ids go to the same flow.
   */
  @OnClick({
      R.id.ivInApp, R.id.ivDrawer,
      R.id.cvNetworkTest, R.id.cvNetworkTestAdsFree,
      R.id.cvDataSpeed, R.id.cvDataSpeedAdsFree,
      R.id.cvWifiSecurity, R.id.cvWifiSecurityAdsFree,
      R.id.cvWifiSignal, R.id.cvWifiSignalAdsFree,
      R.id.cvNetworkInfo, R.id.cvNetworkInfoAdsFree,
      R.id.cvDataUsage, R.id.cvDataUsageAdsFree,
      R.id.ivAppCenter
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ivInApp -> openRemoveAds();
      case R.id.ivDrawer -> {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
          drawerLayout.closeDrawer(GravityCompat.START);
        } else {
          drawerLayout.openDrawer(GravityCompat.START);
        }
      }
      case R.id.cvNetworkTest, R.id.cvNetworkTestAdsFree -> startNetworkTest();
      case R.id.cvDataSpeed, R.id.cvDataSpeedAdsFree -> openDataSpeed();
      case R.id.cvWifiSecurity, R.id.cvWifiSecurityAdsFree -> startWifiSecurity();
      case R.id.cvWifiSignal, R.id.cvWifiSignalAdsFree -> startWifiSignal();
      case R.id.cvNetworkInfo, R.id.cvNetworkInfoAdsFree -> openNetworkInfo();
      case R.id.cvDataUsage, R.id.cvDataUsageAdsFree -> openDataUsage();
      case R.id.ivAppCenter -> openAppCenter();
    }
  }

  @Override
  public void onBackPressed() {
    // Back closes an open drawer first; otherwise ExitActivity is started and super is not called,
    // so this activity is not finished here.
    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
      drawerLayout.closeDrawer(GravityCompat.START);
    } else {
      startIntent(new Intent(MainActivity.this, ExitActivity.class));
    }
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem menuItem) {
    // Whatever the item, the drawer is closed afterwards and true is returned so the item is shown
    // as selected.
    switch (menuItem.getItemId()) {
      case R.id.nav_rate_app -> DialogHelper.showRateUsDialog(MainActivity.this,
          this::onRateAppAction);
      case R.id.nav_share_app ->
          DeviceUtils.shareText(MainActivity.this, getString(R.string.share_app_msg));
      case R.id.nav_buy_adfree_version -> openRemoveAds();
      case R.id.nav_check_update -> DialogHelper.showUpdateDialog(MainActivity.this);
      case R.id.nav_privacy_policy -> {
        // The policy is handed to PrivacyPolicyActivity as a URL extra and is opened only while a
        // connection is available.
        if (DeviceUtils.isInternetConnected(this)) {
          Intent intent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
          intent.putExtra("url", "http://consent.example:8081/consent/policy/app");
          startActivity(intent);
        } else {
          DialogHelper.showInternetConnectionDialog(MainActivity.this);
        }
      }
      case R.id.nav_license -> openLicense();
      case R.id.nav_user_consent -> onUserConsentClicked();
    }
    drawerLayout.closeDrawer(GravityCompat.START);
    return true;
  }

  /**
   * The request codes passed to requestPermissions in the flows above.
   */
  private static final int READ_PHONE_STATE = 2;
  private static final int WIFI_SECURITY = 3;
  private static final int SPEED_TEST = 4;
  private static final int WIFI_SIGNAL = 5;
  /**
   * Kept distinct from the literal codes 1, 22 and 1234 used elsewhere in this class, since
   * onActivityResult and onRequestPermissionsResult switch on these values.
   */
  private static final int NETWORK_INFO = 6;


  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // A flow reruns only if every returned result is a grant and there is at least one result. For
    // example, SPEED_TEST with fine granted and coarse denied gives 1 of 2, so the rationale
    // appears. An empty result, as when the request is interrupted, gives 0 of 0 and nothing
    // happens.
    List<String> grantedPermissions = new ArrayList<>();
    switch (requestCode) {
      case NETWORK_INFO:
        for (int i = 0; i < grantResults.length; i++) {
          if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
            grantedPermissions.add(permissions[i]);
          }
        }
        if (grantedPermissions.size() == grantResults.length) {
          if (grantResults.length > 0) {
            openNetworkInfo();
          }
        } else {
          // The rationale's retry asks again under the same code, so a later answer returns to
          // this case.
          showPermissionRationale(requestCode,
              getString(R.string.read_phone_state_permission_msg), "",
              readPhoneStatePermissions
          );
        }
        break;
      case WIFI_SIGNAL:
        for (int i = 0; i < grantResults.length; i++) {
          if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
            grantedPermissions.add(permissions[i]);
          }
        }
        if (grantedPermissions.size() == grantResults.length) {
          if (grantResults.length > 0) {
            startWifiSignal();
          }
        } else {
          showPermissionRationale(requestCode,
              getString(R.string.read_location_permission_msg), "", fineAndCoarseLocation
          );
        }
        break;
      case SPEED_TEST:
        for (int i = 0; i < grantResults.length; i++) {
          if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
            grantedPermissions.add(permissions[i]);
          }
        }
        if (grantedPermissions.size() == grantResults.length) {
          if (grantResults.length > 0) {
            startNetworkTest();
          }
        } else {
          showPermissionRationale(requestCode,
              getString(R.string.read_location_permission_msg), "", fineAndCoarseLocation
          );
        }
        break;
      case WIFI_SECURITY:
        for (int i = 0; i < grantResults.length; i++) {
          if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
            grantedPermissions.add(permissions[i]);
          }
        }
        if (grantedPermissions.size() == grantResults.length) {
          if (grantResults.length > 0) {
            startWifiSecurity();
          }
        } else {
          showPermissionRationale(requestCode,
              getString(R.string.read_location_permission_msg), "", fineAndCoarseLocation
          );
        }
        break;
      case READ_PHONE_STATE:
        for (int i = 0; i < grantResults.length; i++) {
          if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
            grantedPermissions.add(permissions[i]);
          }
        }
        if (grantedPermissions.size() == grantResults.length) {
          if (grantResults.length > 0) {
            // This reruns openDataUsage, which then moves on to the usage access check.
            openDataUsage();
          }
        } else {
          showPermissionRationale(requestCode,
              getString(R.string.read_phone_state_permission_msg), "",
              dataUsageCheckPermission
          );
        }
        break;
    }
  }

  @Override
  public void onComplete() {
    // Skipped while finishing or while rlAds is unbound. Applies the same ad area and grid choice
    // as onResume, but without the IS_FROM_PLAY_STORE check, and looks for a pending purchase
    // again.
    if (!isFinishing() && rlAds != null) {
      if (AdManager.adsEnabled) {
        AdManager.showNativeAd(rlAds, this);
      } else {
        rlAds.setVisibility(View.GONE);
      }

      if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
        ivInApp.setVisibility(View.GONE);
        hideMenuItem(R.id.nav_user_consent);
        hideMenuItem(R.id.nav_buy_adfree_version);
        llMain.setVisibility(View.GONE);
        mainAdsFree.setVisibility(View.VISIBLE);
      } else {
        llMain.setVisibility(View.VISIBLE);
        mainAdsFree.setVisibility(View.GONE);
      }
      checkPendingPurchase();

    }
  }

  @Override
  protected void onResume() {
    // Visibility is worked out again on each resume, so a change to REMOVE_ADS_KEY made while away
    // takes effect on return.
    if (AdManager.adsEnabled) {
      AdManager.showNativeAd(rlAds, this);
    } else {
      rlAds.setVisibility(View.GONE);
    }
    if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
      ivInApp.setVisibility(View.GONE);
      hideMenuItem(R.id.nav_user_consent);
      hideMenuItem(R.id.nav_buy_adfree_version);
      mainAdsFree.setVisibility(View.VISIBLE);
      llMain.setVisibility(View.GONE);
    } else {
      mainAdsFree.setVisibility(View.GONE);
      llMain.setVisibility(View.VISIBLE);
    }
    // Runs after the REMOVE_ADS_KEY branch, so with IS_FROM_PLAY_STORE false the purchase icon
    // made visible in initialize is hidden again, along with the buy menu entry.
    if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
      ivInApp.setVisibility(View.GONE);
      hideMenuItem(R.id.nav_buy_adfree_version);
    }
    // Clearing the lock here unlocks the cards as soon as the user returns from any screen,
    // without waiting for the timer.
    navigationLocked = false;
    super.onResume();
  }

  @Override
  protected AdCompleteListener getConsentCallback() {
    // Returns this activity, so it receives onComplete itself.
    return this;
  }

}
