/*
 * Paywall for monthly and yearly plans whose layout is built at runtime from JSON. onCreate
 * fetches Firebase Remote Config, and once the fetch completes, inflateLayout builds the view
 * tree. The source is the subscription_layout_json value or, failing that, the bundled
 * subscribe_layout.json asset. The texts inside the JSON serve as format templates into which
 * prices and trial length are inserted. onClick uses the DynamicViews holder taken from the root
 * view's tag to start purchases through SubscriptionManager, and a successful purchase with
 * network finishes with result 1908 and extra "sub".
 */
package com.elvalia.subscriptionlib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.elvalia.common.ConnectivityUtil;
import com.elvalia.json2view.DynamicView;
import com.elvalia.json2view.DynamicViewId;
import com.elvalia.subscriptionlib.billing.SubscriptionManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeActivityNew extends AppCompatActivity implements View.OnClickListener,
        SubscriptionManager.SubscriptionListener{

    /**
     * Set by inflateLayout; it stays null until the fetch callback has run, so onClick checks it
     * first.
     */
    DynamicViews views;
    private FirebaseRemoteConfig remoteConfig;

    public static class DynamicViews{
        @DynamicViewId(id = "tv_monthly_price")
        public AppCompatTextView monthlyPrice;

        @DynamicViewId(id = "tv_yearly_price")
        public AppCompatTextView yearlyPrice;

        @DynamicViewId(id = "close")
        public View close;

        /**
         * Shows the trial length; a tap on it starts the monthly purchase in onClick.
         */
        @DynamicViewId(id = "btn_year")
        public AppCompatTextView yearButton;
    }

    private boolean isActive=false;

    private String monthlyId,yearlyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        monthlyId=getResources().getString(R.string.subs_monthly_id);
        yearlyId=getResources().getString(R.string.subs_yearly_id);

        // Kept in a field so the fetch callback can read values after completion.
        remoteConfig=FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(configSettings);

        // Cached values newer than this are used instead of a network fetch.
        long cacheExpiration = 60 * 60 * 6; // 6 hours in seconds.
        // No content view exists until this callback runs. Every branch tries inflateLayout, using
        // the asset when the fetch fails or the remote value is empty.
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    Log.e("FIREBASE","success");
                    String configJson = remoteConfig.getString("subscription_layout_json");
                    if(configJson!=null&&!configJson.isEmpty()) {
                        inflateLayout(configJson);
                    }else {
                        // readAsset returns an empty string on failure; the check below then skips
                        // inflation and the screen stays without content.
                        configJson = readAsset("subscribe_layout.json",SubscribeActivityNew.this);
                        if(configJson!=null&&!configJson.isEmpty()) {
                            inflateLayout(configJson);
                        }
                    }
                } else {
                    Log.e("FIREBASE","error");
                    String configJson = readAsset("subscribe_layout.json",SubscribeActivityNew.this);
                    if(configJson!=null&&!configJson.isEmpty()) {
                        inflateLayout(configJson);
                    }
                }
            }
        });

    }

    private void inflateLayout(String configJson){
        // Malformed JSON leaves jsonObject null and is only logged.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(configJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject != null) {
            View view = DynamicView.createView(this,
                    jsonObject, DynamicViews.class);
            // The root's tag is cast to DynamicViews; a tag of any other type would throw
            // ClassCastException.
            views = (DynamicViews) view.getTag();


            if(views!=null){
                if (views.close != null) {
                    views.close.setOnClickListener(this);
                }

                if (views.monthlyPrice != null) {
                    views.monthlyPrice.setOnClickListener(this);
                }

                if (views.yearlyPrice != null) {
                    views.yearlyPrice.setOnClickListener(this);
                }

                if (views.yearButton != null) {
                    views.yearButton.setOnClickListener(this);
                }

                // Fallback trial days, default 3, used when the yearly plan has no usable
                // free-trial period.
                long trialDaysCount=getIntent().getIntExtra("trial_days_count",3);
                SubscriptionManager.getInstance().setProcessing(false);

                Map<String, SkuDetails> productMap=SubscriptionManager.getInstance().getSkuDetailsMap();


                // Without monthly details the label shows the buy text; with them, the label's
                // JSON text is used as a format template and filled with the localized price.
                SkuDetails monthlyProductDetails = productMap.get(monthlyId);
                if(views.monthlyPrice!=null) {
                    if (monthlyProductDetails != null) {
                        views.monthlyPrice.setText(String.format(views.monthlyPrice.getText().toString(), monthlyProductDetails.getPrice()));
                    }else {
                        views.monthlyPrice.setText(getResources().getString(R.string.buy));
                    }
                }

                SkuDetails yearlyProductDetails = productMap.get(yearlyId);
                if(views.yearlyPrice!=null) {
                    if (yearlyProductDetails != null) {
                        // The yearly template receives the price and an empty second argument, so
                        // a second %s in the template comes out blank.
                        views.yearlyPrice.setText(String.format(views.yearlyPrice.getText().toString(),
                                yearlyProductDetails.getPrice(),""));

                        // ISO 8601 trial period: for "P7D", charAt(1) gives '7' for the year
                        // button template; null or one-character values use trialDaysCount.
                        String freeTrial=yearlyProductDetails.getFreeTrialPeriod();
                        if(views.yearButton!=null) {
                            if(freeTrial!=null&&freeTrial.length()>1) {
                                views.yearButton.setText(String.format(views.yearButton.getText().toString(),freeTrial.charAt(1)));
                            }else {
                                views.yearButton.setText(String.format(views.yearButton.getText().toString(),trialDaysCount));
                            }
                        }

                    }else {
                        // Without yearly details, the year button shows the buy text and the
                        // yearly label is hidden but keeps its space, since INVISIBLE is used
                        // rather than GONE.
                        if(views.yearButton!=null) {
                            views.yearButton.setText(getResources().getString(R.string.buy));
                        }
                        views.yearlyPrice.setVisibility(View.INVISIBLE);

                    }
                }
            }

            // Full-size params for the JSON root before it becomes the content view.
            view.setLayoutParams(new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT));

            setContentView(view);
        } else {
            // A parse failure leaves the activity with no content view.
            Log.e("Json2View", "Could not load valid json file");
        }
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        // Ids come from the views built from JSON rather than from R.id, so each comparison first
        // needs views and that field to be non-null.
        if(views!=null&&views.close!=null&&id==views.close.getId()){
            onBackPressed();
        }else if(views!=null&&views.monthlyPrice!=null&&views.yearButton!=null&&
                (id==views.monthlyPrice.getId()||id==views.yearButton.getId())) {
            SubscriptionManager.getInstance().purchase(this,monthlyId,this,false);
        }else if(views!=null&&views.yearlyPrice!=null&&id==views.yearlyPrice.getId()) {
            SubscriptionManager.getInstance().purchase(this,yearlyId,this,false);
        }
    }

    @Override
    public void showMessage(int messageId) {
        if(canShowDialog()) {
            AlertDialog.Builder dialog=new AlertDialog.Builder(SubscribeActivityNew.this);
            dialog.setMessage(messageId);
            dialog.setPositiveButton(R.string.sure,null);
            dialog.show().getButton(DialogInterface.BUTTON_POSITIVE).
                    setTextColor(getResources().getColor(R.color.dialog_posi));
        }
    }

    @Override
    public void onBillingResponse(int responseCode, String message) {

    }

    @Override
    public void onPurchaseResult(boolean isSuccess, String productId) {
        if(productId!=null&&isSuccess) {
            if (ConnectivityUtil.isConnected(getApplicationContext())) {
                Intent intent = new Intent();
                intent.putExtra("sub", true);
                // 1908 with extra sub=true reports the purchase; leaving through back or close
                // keeps the default RESULT_CANCELED.
                setResult(1908, intent);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The finish started by super then uses no enter animation and anim_bottom_out on exit.
        overridePendingTransition(0, R.anim.anim_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the singleton manager.
        SubscriptionManager.getInstance().removeListener(this);
    }

    private boolean canShowDialog(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return isActive&&!isDestroyed();
        } else {
            return isActive;
        }
    }



    /**
     * Reads an asset as text, appending lines with their separators dropped, which still parses
     * for JSON. Any exception is logged, and whatever was read so far, possibly nothing, is
     * returned.
     */
    private String readAsset(String filename, Context context) {
        InputStream in_s = null;
        StringBuilder sb = new StringBuilder();

        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            in_s = context.getResources().getAssets().open(filename);
            inputStreamReader = new InputStreamReader(in_s);
            bufferedReader = new BufferedReader(inputStreamReader);
            String read;
            while ((read = bufferedReader.readLine()) != null) {
                sb.append(read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes each stream that was opened; if one close throws, the remaining ones are
            // skipped and the error is only logged.
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (in_s != null) {
                    in_s.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

}
