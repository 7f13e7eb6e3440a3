/*
 * Fragment version of the paywall, showing a monthly and a yearly plan and reporting to its host
 * through Callback instead of activity results. onCreateView inflates and binds the views.
 * onActivityCreated fills the labels from details SubscriptionManager already holds, and onClick
 * starts purchases through the manager using the host activity captured there. The host must call
 * setCallback before close is tapped or a purchase succeeds.
 */
package com.elvalia.subscriptionlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.SkuDetails;
import com.elvalia.common.ConnectivityUtil;
import com.elvalia.subscriptionlib.billing.SubscriptionManager;
import com.elvalia.subscriptionlib.util.CurrencyUtil;

import java.math.BigDecimal;
import java.util.Map;

public class SubscribeFragment extends Fragment implements SubscriptionManager.SubscriptionListener , View.OnClickListener {

    private boolean isActive=false;

    /**
     * Host activity captured in onActivityCreated; it is used for purchases, dialogs and the
     * connectivity check.
     */
    private Activity activity;
    private TextView monthlyPrice,yearlyPrice,subDes;

    private String monthlyId,yearlyId;

    /**
     * Receives close and success events; set by the host through setCallback.
     */
    private Callback callback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view=inflater.inflate(R.layout.fragment_subscription,container,false);
        bindViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity=getActivity();

        SubscriptionManager.getInstance().setProcessing(false);

        Map<String, SkuDetails> productMap=SubscriptionManager.getInstance().getSkuDetailsMap();

        monthlyId=getResources().getString(R.string.subs_monthly_id);
        yearlyId=getResources().getString(R.string.subs_yearly_id);


        String yearlyPriceString="";

        SkuDetails monthlyProductDetails = productMap.get(monthlyId);
        SkuDetails yearlyProductDetails = productMap.get(yearlyId);
        // Both plans must be loaded; otherwise both labels keep their layout texts.
        if(monthlyProductDetails !=null&&yearlyProductDetails !=null) {
            String weeklyPriceText = "";

            // ISO 8601 period: a week-based value such as "P1W" shows 7, a day value such as "P3D"
            // shows charAt(1), which is '3', and null or too-short values also show 7.
            String freeTrial=yearlyProductDetails.getFreeTrialPeriod();
            if(freeTrial!=null&&freeTrial.length()>1) {
                if(freeTrial.toUpperCase().contains("W")){
                    weeklyPriceText = weeklyPriceText.concat("7 " +getString(R.string.free));
                }else {
                    weeklyPriceText = weeklyPriceText.concat(freeTrial.charAt(1) + " " + getString(R.string.free));
                }
            }else {
                weeklyPriceText = weeklyPriceText.concat("7 " +getString(R.string.free));
            }
            // The second line fills the sub_weekly template with the yearly price, after the
            // platform line separator.
            weeklyPriceText = weeklyPriceText.concat(System.getProperty ("line.separator")).concat(getString(R.string.sub_weekly, yearlyProductDetails.getPrice()));

            // Twelve months of the monthly price as the struck-through comparison; for example,
            // 4,990,000 micros gives the symbol followed by 59.88.
            yearlyPriceString=formatPrice(monthlyProductDetails,12);

            weeklyPriceText=weeklyPriceText+" ("+yearlyPriceString+")";

            SpannableString spannablestring = new SpannableString(weeklyPriceText);
            // Strikes through the text between the first '(' and the first ')', which holds the
            // comparison appended just above.
            spannablestring.setSpan(new StrikethroughSpan(), weeklyPriceText.indexOf("(") + 1, weeklyPriceText.indexOf(")"),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            yearlyPrice.setText(spannablestring);


            // The monthly label uses the sub_monthly2 template, which takes only the price.
            monthlyPrice.setText(getString(R.string.sub_monthly2, monthlyProductDetails.getPrice()));


        }
    }

    /**
     * Multiplies micros by multip, divides by 1,000,000, rounds half-up to two places and prefixes
     * the result with CurrencyUtil's symbol.
     */
    private String formatPrice(SkuDetails productDetails,int multip){
        String currencySymble= CurrencyUtil.getCurrencySymbol(productDetails.getPrice());
        String yearlyPriceString=currencySymble+ BigDecimal.valueOf(productDetails.getPriceAmountMicros()*multip/1000000f)
                .setScale(2,BigDecimal.ROUND_HALF_UP).toString();
        return yearlyPriceString;
    }

    private void bindViews(View v) {
        monthlyPrice=(TextView)v.findViewById(R.id.tv_monthly_price);
        yearlyPrice=(TextView)v.findViewById(R.id.tv_yearly_price);
        subDes=(TextView)v.findViewById(R.id.sub_des);
        monthlyPrice.setOnClickListener(this);
        yearlyPrice.setOnClickListener(this);
        v.findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.close){
            onCloseClicked();
        }else if(id==R.id.tv_monthly_price) {
            // Uses the activity captured in onActivityCreated; this fragment is the listener and
            // is unregistered in onDestroy.
            SubscriptionManager.getInstance().purchase(activity,monthlyId,this,false);
        }else if(id==R.id.tv_yearly_price) {
            SubscriptionManager.getInstance().purchase(activity,yearlyId,this,false);
        }
    }

    @Override
    public void showMessage(int messageId) {
        // Also requires the captured activity, since the dialog is built on it.
        if(canShowDialog()&&activity!=null) {
            AlertDialog.Builder dialog=new AlertDialog.Builder(activity);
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
            // Calls callback.onSuccess only for a successful purchase with a product id while the
            // network is connected.
            if (ConnectivityUtil.isConnected(activity.getApplicationContext())) {
                callback.onSuccess();
            }
        }
    }

    public void setCallback(Callback callback){
        this.callback=callback;
    }

    /**
     * Public so the host can trigger the same close path; it requires a callback to be set.
     */
    public void onCloseClicked(){
        callback.onClose();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so the manager stops calling back into this fragment.
        SubscriptionManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Requires isActive, and from Lollipop on also requires isViewAttached.
     */
    private boolean canShowDialog(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return isActive&&isViewAttached();
        } else {
            return isActive;
        }
    }

    /**
     * True only while the fragment is added, is not being removed or detached, and still has a
     * host activity and a view.
     */
    private boolean isViewAttached(){
        return !isRemoving()&&getActivity()!=null && !isDetached() && isAdded() && getView() != null;
    }

    /**
     * Implemented by the host: onSuccess follows a confirmed purchase, and onClose follows a close
     * tap or a direct onCloseClicked call.
     */
    public interface Callback{
        void onSuccess();
        void onClose();
    }

}
