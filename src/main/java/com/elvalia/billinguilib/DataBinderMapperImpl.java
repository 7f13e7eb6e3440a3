/*
 * Turns an inflated layout root into its binding object for the eight layouts of this library. A
 * layout resource id is first translated through layoutIds into a local constant. The root view's
 * tag is then checked against the one expected string for that layout before the matching
 * BindingImpl is built. Ids not in the table give null, and collectDependencies supplies three
 * other mappers, so the framework can consult those for ids this one does not know.
 */
package com.elvalia.billinguilib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.billinguilib.binding.DialogPromoteTrialBindingImpl;
import com.elvalia.billinguilib.binding.FragmentOnboardingBindingImpl;
import com.elvalia.billinguilib.binding.FragmentOnboardingItemBindingImpl;
import com.elvalia.billinguilib.binding.FragmentPurchaseProductBindingImpl;
import com.elvalia.billinguilib.binding.FragmentSubscriptionBindingImpl;
import com.elvalia.billinguilib.binding.ItemFeatureBindingImpl;
import com.elvalia.billinguilib.binding.ViewPurchasableProductListBindingImpl;
import com.elvalia.billinguilib.binding.ViewPurchasableProductListItemBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_DIALOGPROMOTETRIAL = 1;
  private static final int LAYOUT_FRAGMENTONBOARDING = 2;
  private static final int LAYOUT_FRAGMENTONBOARDINGITEM = 3;
  private static final int LAYOUT_FRAGMENTPURCHASEPRODUCT = 4;
  private static final int LAYOUT_FRAGMENTSUBSCRIPTION = 5;
  private static final int LAYOUT_ITEMFEATURE = 6;
  private static final int LAYOUT_VIEWPURCHASABLEPRODUCTLIST = 7;
  private static final int LAYOUT_VIEWPURCHASABLEPRODUCTLISTITEM = 8;

  /**
   * Sized for the eight entries added in the static block; the local constants start at 1 so that
   * 0 can mean the layout is not one of these.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(8);

  static {
    // Keys are resource ids from R.layout. Values are the local constants that
    // the switch in getDataBinder uses.
    layoutIds.put(R.layout.dialog_promote_trial, LAYOUT_DIALOGPROMOTETRIAL);
    layoutIds.put(R.layout.fragment_onboarding, LAYOUT_FRAGMENTONBOARDING);
    layoutIds.put(R.layout.fragment_onboarding_item, LAYOUT_FRAGMENTONBOARDINGITEM);
    layoutIds.put(R.layout.fragment_purchase_product, LAYOUT_FRAGMENTPURCHASEPRODUCT);
    layoutIds.put(R.layout.fragment_subscription, LAYOUT_FRAGMENTSUBSCRIPTION);
    layoutIds.put(R.layout.item_feature, LAYOUT_ITEMFEATURE);
    layoutIds.put(R.layout.view_purchasable_product_list, LAYOUT_VIEWPURCHASABLEPRODUCTLIST);
    layoutIds.put(R.layout.view_purchasable_product_list_item, LAYOUT_VIEWPURCHASABLEPRODUCTLISTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so a layout id from another module yields 0
    // and falls through to return null. Example: R.layout.item_feature maps to 6 and reaches the
    // LAYOUT_ITEMFEATURE case.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root carries no tag is treated as an error rather than skipped.
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGPROMOTETRIAL: {
          // The tag must equal this exact string; any other tag value throws
          // IllegalArgumentException instead of returning null, so a view tagged for another
          // layout is never bound with the wrong class.
          if("layout/dialog_promote_trial_0".equals(tag)) {
            return new DialogPromoteTrialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_promote_trial is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDING: {
          if("layout/fragment_onboarding_0".equals(tag)) {
            return new FragmentOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGITEM: {
          if("layout/fragment_onboarding_item_0".equals(tag)) {
            return new FragmentOnboardingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPURCHASEPRODUCT: {
          if("layout/fragment_purchase_product_0".equals(tag)) {
            return new FragmentPurchaseProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_purchase_product is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBSCRIPTION: {
          if("layout/fragment_subscription_0".equals(tag)) {
            return new FragmentSubscriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEATURE: {
          if("layout/item_feature_0".equals(tag)) {
            return new ItemFeatureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feature is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPURCHASABLEPRODUCTLIST: {
          if("layout/view_purchasable_product_list_0".equals(tag)) {
            return new ViewPurchasableProductListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_purchasable_product_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPURCHASABLEPRODUCTLISTITEM: {
          if("layout/view_purchasable_product_list_item_0".equals(tag)) {
            return new ViewPurchasableProductListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_purchasable_product_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in layoutIds, since the switch has a case for every
    // constant the table can return.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns new instances of the three mappers named below, in a list sized for exactly three;
    // the framework can use them for layout ids this mapper returns null for.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.billinglib.DataBinderMapperImpl());
    return result;
  }
}
