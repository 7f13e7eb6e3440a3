/*
 * Paywall activity offering weekly, monthly and yearly subscriptions. onCreate reads product
 * details that SubscriptionManager already holds and fills the price labels. It builds
 * struck-through comparison prices by scaling a shorter plan's price up to the longer period. Taps
 * on the labels start a purchase through the shared manager, with this activity as the listener. A
 * successful purchase with network available finishes with result code -2 and extra "sub", the
 * one-time option finishes with -1 (RESULT_OK), and onDestroy unregisters the listener.
 */
package com.elvalia.subscriptionlib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.SkuDetails;
import com.elvalia.common.ConnectivityUtil;
import com.elvalia.subscriptionlib.billing.SubscriptionManager;
import com.elvalia.subscriptionlib.util.CurrencyUtil;

import java.math.BigDecimal;
import java.util.Map;

public class SubscribeActivity extends AppCompatActivity implements View.OnClickListener
,SubscriptionManager.SubscriptionListener{

    /**
     * Must be true for canShowDialog to allow a dialog.
     */
    private boolean isActive=false;

    private TextView weekButton,weeklyPrice,monthlyPrice,yearlyPrice,subDes;

    /**
     * Product ids read from string resources in onCreate; they are the keys into the SkuDetails
     * map and the ids passed to purchase in onClick.
     */
    private String weeklyId,monthlyId,yearlyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_subscribe);

        bindViews();

        // Fallback trial length for the week button when the weekly product has no usable
        // free-trial period; it defaults to 3 when the caller passes no extra.
        long trialDaysCount=getIntent().getIntExtra("trial_days_count",3);
        // Resets the shared manager's processing flag before this screen can start a purchase.
        SubscriptionManager.getInstance().setProcessing(false);

        // Only reads details the manager has already loaded; any plan missing from the map keeps
        // its layout text.
        Map<String, SkuDetails> productMap=SubscriptionManager.getInstance().getSkuDetailsMap();

        String des=getString(R.string.sub_pic);
        String freeText=getString(R.string.subs_no_ads);
        // Colours the text from the first occurrence of subs_no_ads inside sub_pic to the end.
        // sub_pic must contain that text, because an indexOf result of -1 makes setSpan throw.
        Spannable priceText = new SpannableString(des);
        priceText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getBaseContext(),R.color.colorAccent)),
                des.indexOf(freeText), des.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        subDes.setText(priceText, TextView.BufferType.SPANNABLE);

        weeklyId=getResources().getString(R.string.subs_weekly_id);
        monthlyId=getResources().getString(R.string.subs_monthly_id);
        yearlyId=getResources().getString(R.string.subs_yearly_id);

        // Comparison prices for the struck-through parentheses; each stays empty when the plan it
        // is derived from is absent.
        String monthlyPriceString="";
        String yearlyPriceString="";

        SkuDetails weeklyProductDetails = productMap.get(weeklyId);
        if(weeklyProductDetails !=null) {
            String weekly_price_text = getString(R.string.sub_weekly, weeklyProductDetails.getPrice());
            weeklyPrice.setText(weekly_price_text);
                // getFreeTrialPeriod is an ISO 8601 period, so for "P3D" charAt(1) is '3' and the
                // button shows 3 followed by the free text. A null or one-character value falls
                // back to trialDaysCount.
                String freeTrial=weeklyProductDetails.getFreeTrialPeriod();
            if(freeTrial!=null&&freeTrial.length()>1) {
                weekButton.setText(freeTrial.charAt(1) + " " + getString(R.string.free));
            }else {
                weekButton.setText(trialDaysCount+" "+getString(R.string.free));
            }
            // Weekly price scaled to a month (4 weeks) and a year (52 weeks); for example,
            // 2,990,000 micros gives 11.96 and 155.48 after the currency symbol.
            monthlyPriceString=formatPrice(weeklyProductDetails,4);
            yearlyPriceString=formatPrice(weeklyProductDetails,52);
        }

        SkuDetails monthlyProductDetails = productMap.get(monthlyId);
        if(monthlyProductDetails !=null) {
            String monthly_price_text = getString(R.string.sub_monthly, monthlyProductDetails.getPrice(), monthlyPriceString);
            SpannableString spannablestring3 = new SpannableString(monthly_price_text);
            // Strikes through the text between the first '(' and the first ')', which holds the
            // weekly-derived comparison. The sub_monthly template must contain both brackets, or
            // setSpan gets an invalid range.
            spannablestring3.setSpan(new StrikethroughSpan(), monthly_price_text.indexOf("(") + 1, monthly_price_text.indexOf(")"),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            monthlyPrice.setText(spannablestring3);
            // Replaces the 52-week yearly comparison with 12 months of the monthly price, so this
            // block has to run before the yearly block reads yearlyPriceString.
            yearlyPriceString=formatPrice(monthlyProductDetails,12);
        }

        SkuDetails yearlyProductDetails = productMap.get(yearlyId);
        if(yearlyProductDetails !=null) {
            String yearly_price_text = getString(R.string.sub_yearly, yearlyProductDetails.getPrice(), yearlyPriceString);
            SpannableString spannablestring = new SpannableString(yearly_price_text);
            spannablestring.setSpan(new StrikethroughSpan(), yearly_price_text.indexOf("(") + 1, yearly_price_text.indexOf(")"),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            yearlyPrice.setText(spannablestring);
        }

        // Lets the caller hide the one-time option row.
        boolean hideOnTiemAd=getIntent().getBooleanExtra("hide_on_time_ad",false);
        if(hideOnTiemAd){
            findViewById(R.id.ll_one_time_ad).setVisibility(View.GONE);
        }

    }

    /**
     * Multiplies the price in micros by multip, divides by 1,000,000 as a float, then rounds
     * half-up to two decimals; for example, 4,990,000 × 12 = 59,880,000 gives 59.88. The prefix is
     * whatever CurrencyUtil derives from the formatted price string.
     */
    private String formatPrice(SkuDetails productDetails,int multip){
        String currencySymble= CurrencyUtil.getCurrencySymbol(productDetails.getPrice());
        String yearlyPriceString=currencySymble+ BigDecimal.valueOf(productDetails.getPriceAmountMicros()*multip/1000000f)
                .setScale(2,BigDecimal.ROUND_HALF_UP).toString();
        return yearlyPriceString;
    }

    /**
     * Caches the labels and registers this activity as the click listener for every tappable view,
     * including the close and one-time views, which are not cached.
     */
    private void bindViews() {
        weekButton=(TextView)findViewById(R.id.btn_week);
        weeklyPrice=(TextView)findViewById(R.id.tv_weekly_price);
        monthlyPrice=(TextView)findViewById(R.id.tv_monthly_price);
        yearlyPrice=(TextView)findViewById(R.id.tv_yearly_price);
        subDes=(TextView)findViewById(R.id.sub_des);
        weeklyPrice.setOnClickListener(this);
        monthlyPrice.setOnClickListener(this);
        yearlyPrice.setOnClickListener(this);
        findViewById(R.id.btn_week).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.tv_one_time).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.close){
            // Close goes through onBackPressed so the exit animation is applied.
            onBackPressed();
        }else if(id==R.id.btn_week|id==R.id.tv_weekly_price) {
            SubscriptionManager.getInstance().purchase(this,weeklyId,this,false);
        }else if(id==R.id.tv_monthly_price) {
            SubscriptionManager.getInstance().purchase(this,monthlyId,this,false);
        }else if(id==R.id.tv_yearly_price) {
            SubscriptionManager.getInstance().purchase(this,yearlyId,this,false);
        }else if(id==R.id.tv_one_time) {
            // One-time path: finishes with -1 (RESULT_OK) and an empty intent, distinct from the
            // purchase path's -2.
            Intent intent=new Intent();
            setResult(-1,intent);
            finish();
        }
    }

    @Override
    public void showMessage(int messageId) {
        if(canShowDialog()) {
            AlertDialog.Builder dialog=new AlertDialog.Builder(SubscribeActivity.this);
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
        // Finishes only for a successful purchase that has a product id while the network is
        // connected; otherwise the screen stays open.
        if(productId!=null&&isSuccess) {
            if (ConnectivityUtil.isConnected(getApplicationContext())) {
                Intent intent = new Intent();
                intent.putExtra("sub", true);
                // -2 together with extra sub=true tells the caller that a subscription was bought.
                setResult(-2, intent);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super so the finish started by the back press uses no enter animation and
        // slides out with anim_bottom_out.
        overridePendingTransition(0, R.anim.anim_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this listener from the singleton manager so the manager stops calling back into
        // this destroyed activity.
        SubscriptionManager.getInstance().removeListener(this);
    }

    /**
     * Requires isActive, and from Lollipop on also requires that the activity is not destroyed.
     */
    private boolean canShowDialog(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return isActive&&!isDestroyed();
        } else {
            return isActive;
        }
    }
}
