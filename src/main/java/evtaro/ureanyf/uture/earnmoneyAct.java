package evtaro.ureanyf.uture;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import evtaro.ureanyf.uture.util.ApiConfig;
import evtaro.ureanyf.uture.util.NetworkChecker;
import evtaro.ureanyf.uture.util.PackageInstallReceiver;
import evtaro.ureanyf.uture.util.ResponseListener;
import evtaro.ureanyf.uture.util.SessionPrefs;
import evtaro.ureanyf.uture.util.WebService;
import evtaro.ureanyf.uture.modelCls.AlertModel;

import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class earnmoneyAct extends AppCompatActivity {
    private Context context;
    private WebService webService;
    private RelativeLayout linearLayout, topLayout;
    private AdView bottomAd, topAd;
    private SessionPrefs sessionPrefs;
    private NetworkChecker networkChecker;
    private String tag = "", packageName;
    private ImageView imgTask;
    private Animation zoomAnimation;
    private boolean viewAdLoaded = false;
    private boolean clickAdOpened = false;
    private int durationMs = 0;
    private PackageInstallReceiver packageInstallReceiver;

    CountDownTimer countDownTimer;

    private int installCount = 0;
    private boolean waitingForInstall = true;
    private boolean installAdShown = false;

    BroadcastReceiver installReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                if (waitingForInstall) {
                    installCount = 1;
                    packageName = intent.getStringExtra("pName");

                    // size of the installed package in MB, 10 when it cannot be read
                    long fileSizeMb = 10;

                    try {
                        PackageManager pm = context.getPackageManager();
                        ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
                        File file = new File(appInfo.publicSourceDir);
                        fileSizeMb = file.length() / 1024 / 1024;
                    } catch (Exception ex) {
                    }


                    boolean isInternetAvail = networkChecker.isAvailable();
                    if (isInternetAvail) {
                        waitingForInstall = false;


                        reportTask(packageName + "", fileSizeMb);
                    }
                }
            } catch (Exception ex) {

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money);
        context = this;
        webService = new WebService(context);
        linearLayout = findViewById(R.id.linearlayout);
        topLayout = findViewById(R.id.toplinearlayout);
        imgTask = findViewById(R.id.img_task);
        zoomAnimation = AnimationUtils.loadAnimation(context, R.anim.zoomout);
        imgTask.setAnimation(zoomAnimation);
        networkChecker = new NetworkChecker(context);
        sessionPrefs = new SessionPrefs(context);

        Intent intent = getIntent();
        tag = intent.getStringExtra("tag");

        if (tag.equals("view")) {
            durationMs = Integer.parseInt(sessionPrefs.getViewSeconds());
            durationMs = durationMs * 1000;

            sessionPrefs.setClickTask(false);
            imgTask.setImageResource(R.drawable.view_icn);
        } else if (tag.equals("clk")) {
            durationMs = Integer.parseInt(sessionPrefs.getClickSeconds());
            durationMs = durationMs * 1000;

            sessionPrefs.setClickTask(true);
            imgTask.setImageResource(R.drawable.click_icn);
        } else if (tag.equals("instl")) {

            sessionPrefs.setClickTask(true);
            imgTask.setImageResource(R.drawable.install_icn);
        }

        boolean isInternetAvail = networkChecker.isAvailable();
        if (isInternetAvail) {
            boolean isBannerIdEmpty = sessionPrefs.getBannerId().equalsIgnoreCase("");
            if (!isBannerIdEmpty) {

                boolean isTopShown = sessionPrefs.getTopBannerFlag().equalsIgnoreCase("0");
                if (isTopShown) {
                    addTopAd();
                }
                boolean isBottomShown = sessionPrefs.getBottomBannerFlag().equalsIgnoreCase("0");
                if (isBottomShown) {
                    addBottomAd();
                }
            }
        }


        if (topAd != null) {
            topAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    boolean isTagClk = tag.equals("clk");
                    if (isTagClk) {
                        if (!clickAdOpened) {
                            clickAdOpened = true;
                            startCountdown();
                        }
                    }
                    boolean isTagInstl = tag.equals("instl");
                    if (isTagInstl) {
                        if (!installAdShown) {
                            registerInstallReceiver();
                            installAdShown = true;
                        }
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    boolean isTagView = tag.equals("view");
                    if (isTagView) {
                        if (!viewAdLoaded) {
                            viewAdLoaded = true;
                            startCountdown();
                        }
                    }
                }
            });
        }

        if (bottomAd != null) {
            bottomAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    boolean isTagClk = tag.equals("clk");
                    if (isTagClk) {
                        if (!clickAdOpened) {
                            clickAdOpened = true;
                            startCountdown();
                        }
                    }
                    boolean isTagInstl = tag.equals("instl");
                    if (isTagInstl) {
                        if (!installAdShown) {
                            registerInstallReceiver();
                            installAdShown = true;
                        }
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    boolean isTagView = tag.equals("view");
                    if (isTagView) {
                        if (!viewAdLoaded) {
                            viewAdLoaded = true;
                            startCountdown();
                        }
                    }
                }
            });
        }
    }

    public void addTopAd() {
        topAd = new AdView(context);
        topAd.setAdSize(AdSize.BANNER);
        String bannerId = sessionPrefs.getBannerId();
        topAd.setAdUnitId(bannerId);
        AdRequest.Builder adsRequest = new AdRequest.Builder();
        topAd.loadAd(adsRequest.build());
        LinearLayout.LayoutParams paramviewad = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(topAd, paramviewad);
    }


    public void addBottomAd() {
        bottomAd = new AdView(context);
        bottomAd.setAdSize(AdSize.BANNER);
        String bannerId = sessionPrefs.getBannerId();
        bottomAd.setAdUnitId(bannerId);
        AdRequest.Builder adsRequest = new AdRequest.Builder();
        bottomAd.loadAd(adsRequest.build());
        LinearLayout.LayoutParams paramviewad = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        topLayout.addView(bottomAd, paramviewad);
    }

    private void startCountdown() {
        countDownTimer = new CountDownTimer(durationMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                try {

                    boolean isTagView = tag.equals("view");
                    if (isTagView) {

                        reportTask("", 0);
                    }
                    boolean isTagClk = tag.equals("clk");
                    if (isTagClk) {
                        reportTask("", 0);
                        Toast.makeText(context, "DONE...!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
            }
        }.start();
    }

    public void reportTask(String pkgName, long fileSzMb) {

        ArrayList<String> keyss = new ArrayList<>();
        ArrayList<String> valss = new ArrayList<>();

        keyss.add(sessionPrefs.getUserIdKey());
        valss.add(sessionPrefs.getUserId());


        boolean isTagView = tag.equalsIgnoreCase("view");
        if (isTagView) {
            keyss.add(ApiConfig.taskTypeKey);
            valss.add("0");

            keyss.add(ApiConfig.taskCountKey);
            valss.add("1");

            keyss.add(ApiConfig.packageNameKey);
            valss.add("");

            keyss.add(ApiConfig.appSizeKey);
            valss.add("");
        }

        boolean isTagClick = tag.equalsIgnoreCase("clk");
        if (isTagClick) {
            keyss.add(ApiConfig.taskTypeKey);
            valss.add("2");

            keyss.add(ApiConfig.taskCountKey);
            valss.add("1");

            keyss.add(ApiConfig.packageNameKey);
            valss.add("");

            keyss.add(ApiConfig.appSizeKey);
            valss.add("");
        }

        boolean isTagInstl = tag.equalsIgnoreCase("instl");
        if (isTagInstl) {
            keyss.add(ApiConfig.taskTypeKey);
            valss.add("1");

            keyss.add(ApiConfig.taskCountKey);
            valss.add("" + installCount);

            keyss.add(ApiConfig.packageNameKey);
            valss.add(pkgName);

            keyss.add(ApiConfig.appSizeKey);
            valss.add("" + fileSzMb);
        }

        // request signature over device key, user id, model key and salt
        keyss.add(sessionPrefs.getTaskHashKey());
        valss.add(sessionPrefs.hash(PackageInstallReceiver.getDeviceKey(context)
                + sessionPrefs.getUserId() + AlertModel.getKey() + sessionPrefs.getSalt()));

        keyss.add(ApiConfig.balanceKey);
        int net_balance = (Integer.parseInt(sessionPrefs.getBalance())
                + Integer.parseInt(sessionPrefs.getViewBalance())
                + Integer.parseInt(sessionPrefs.getClickBalance())
                + Integer.parseInt(sessionPrefs.getInstallBalance()));
        valss.add(net_balance + "");


        webService.request(ApiConfig.taskUrl, keyss, valss, ApiConfig.getHeaders(context), new ResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    boolean isTagView = tag.equals("view");
                    if (isTagView) {

                        boolean isSuc = response.getString("Success").equalsIgnoreCase("True");
                        if (isSuc) {
                            sessionPrefs.setTotalCount(response.getString("total_cnt"));
                            boolean isContinueOff = sessionPrefs.getContinueFlag().equalsIgnoreCase("0");
                            if (isContinueOff) {
                                finish();
                            } else {
                                Toast.makeText(context, "success", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(context, "" + response.getString("Msg"), Toast.LENGTH_LONG).show();
                        }

                    }
                    boolean isTagClk = tag.equals("clk");
                    if (isTagClk) {

                        boolean isSuc = response.getString("Success").equalsIgnoreCase("True");
                        if (!isSuc) {
                            Toast.makeText(context, "" + response.getString("Msg"), Toast.LENGTH_LONG).show();
                        }
                        String message = isSuc ? "Press on OK button to win Prize." : response.getString("Msg");
                        showResultDialog(message);
                    }
                    boolean isTagInstl = tag.equals("instl");
                    if (isTagInstl) {
                        Toast.makeText(context, "" + response.getString("Msg"), Toast.LENGTH_LONG).show();
                        String message = response.getString("Msg");
                        showResultDialog(message);
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(context, "task not reported, please try again", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void showResultDialog(String message) {
        try {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Task Result");

            alertDialog.setMessage(message);
            alertDialog.setCancelable(false);

            alertDialog.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(
                                DialogInterface dialog,
                                int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });

            alertDialog.show();
        } catch (Exception e) {

        }
    }

    public void registerInstallReceiver() {
        try {
            context.registerReceiver(installReceiver, new IntentFilter("Package_added"));
            packageInstallReceiver = new PackageInstallReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PACKAGE_ADDED");
            filter.addAction("android.intent.action.PACKAGE_INSTALL");
            filter.addDataScheme("package");
            context.registerReceiver(packageInstallReceiver, filter);
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        boolean isTagView = tag.equals("view");
        if (isTagView) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        boolean isTagClk = tag.equals("clk");
        boolean isTagView = tag.equals("view");
        if (isTagClk || isTagView) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }

        boolean isTagInstl = tag.equals("instl");
        if (isTagInstl) {
            try {
                if (installReceiver != null) {
                    context.unregisterReceiver(installReceiver);
                    installReceiver = null;
                }
                if (packageInstallReceiver != null) {
                    context.unregisterReceiver(packageInstallReceiver);
                    packageInstallReceiver = null;
                }
            } catch (Exception ex) {

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        boolean isTagClk = tag.equals("clk");
        boolean isTagView = tag.equals("view");
        if (isTagClk || isTagView) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }

        boolean isTagInstl = tag.equals("instl");
        if (isTagInstl) {
            try {
                if (installReceiver != null) {
                    context.unregisterReceiver(installReceiver);
                    installReceiver = null;
                }
                if (packageInstallReceiver != null) {
                    context.unregisterReceiver(packageInstallReceiver);
                    packageInstallReceiver = null;
                }
            } catch (Exception ex) {

            }
        }
    }

}
