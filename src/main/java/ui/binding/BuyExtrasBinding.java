/*
 * Binds the views of the activity_buy_extras layout to typed final fields, so callers reach them
 * without repeated id lookups. A caller either inflates the layout through an inflate method,
 * which ends in bind, or passes an already inflated root straight to bind. bind resolves
 * twenty-seven child ids in a fixed order. It builds the instance only when every one of them is
 * found, and otherwise throws naming the first id that was absent. The instance holds no other
 * state, and getRoot hands back the LinearLayout root to show or add to a container.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;
import pl.garlator.cashsalepos.R;

/**
 * Instances exist only through bind, because the constructor is private, so every instance has
 * passed the full set of lookups.
 */
public final class BuyExtrasBinding {
    /**
     * The layout's root, which bind casts to LinearLayout; getRoot returns it.
     */
    private final LinearLayout rootLayout;

    /**
     * Each public view field is final and set once by the constructor, and none is null after bind
     * returns, because bind throws before construction if any lookup fails.
     */
    public final Button primaryButton;

    public final Button secondaryButton;

    public final Button tertiaryButton;

    public final Button quaternaryButton;

    public final Button quinaryButton;

    public final Button senaryButton;

    public final TextView customerIdView;

    public final TextView dateLabelView;

    public final GridView extrasGrid;

    public final TextView extrasStatusView;

    public final TextView extrasTitleView;

    public final LinearLayout gpBillingSection;

    public final TextView gpBillingStatusView;

    public final LinearLayout linearLayout;

    public final TextView localExtrasStatusView;

    public final TextView networkExtrasDetailsView;

    public final TextView networkExtrasStatusView;

    public final LinearLayout overviewSection;

    public final Button purchaseButton;

    public final LinearLayout unlocksSection;

    public final TabLayout tabLayout;

    public final TextView textViewTwo;

    public final TextView textView75;

    public final TextView textView76;

    public final TextView textView77768;

    public final TextView textView96;

    public final TextView textView9674;

    /**
     * unlocksSection is the last parameter but is assigned right after purchaseButton, so a caller
     * must follow this parameter order rather than the field order; bind is the only caller.
     */
    private BuyExtrasBinding(LinearLayout rootLayout, Button primaryButton,
            Button secondaryButton, Button tertiaryButton, Button quaternaryButton,
            Button quinaryButton, Button senaryButton, TextView customerIdView,
            TextView dateLabelView, GridView extrasGrid, TextView extrasStatusView,
            TextView extrasTitleView, LinearLayout gpBillingSection,
            TextView gpBillingStatusView, LinearLayout linearLayout,
            TextView localExtrasStatusView, TextView networkExtrasDetailsView,
            TextView networkExtrasStatusView, LinearLayout overviewSection,
            Button purchaseButton, TabLayout tabLayout, TextView textViewTwo, TextView textView75, TextView textView76,
            TextView textView77768, TextView textView96, TextView textView9674,
            LinearLayout unlocksSection) {
        this.rootLayout = rootLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.quaternaryButton = quaternaryButton;
        this.quinaryButton = quinaryButton;
        this.senaryButton = senaryButton;
        this.customerIdView = customerIdView;
        this.dateLabelView = dateLabelView;
        this.extrasGrid = extrasGrid;
        this.extrasStatusView = extrasStatusView;
        this.extrasTitleView = extrasTitleView;
        this.gpBillingSection = gpBillingSection;
        this.gpBillingStatusView = gpBillingStatusView;
        this.linearLayout = linearLayout;
        this.localExtrasStatusView = localExtrasStatusView;
        this.networkExtrasDetailsView = networkExtrasDetailsView;
        this.networkExtrasStatusView = networkExtrasStatusView;
        this.overviewSection = overviewSection;
        this.purchaseButton = purchaseButton;
        this.unlocksSection = unlocksSection;
        this.tabLayout = tabLayout;
        this.textViewTwo = textViewTwo;
        this.textView75 = textView75;
        this.textView76 = textView76;
        this.textView77768 = textView77768;
        this.textView96 = textView96;
        this.textView9674 = textView9674;
    }

    /**
     * Returns the same LinearLayout that bind received as rootView, for use with setContentView or
     * a parent container.
     */
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Passing a null parent and false means the inflated tree is attached nowhere, and
     * LayoutInflater has no parent from which to build the root's layout params.
     */
    public static BuyExtrasBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BuyExtrasBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // the parent, which is the view bind needs; attaching is done separately just below.
        View root = inflater.inflate(R.layout.activity_buy_extras, parent, false);
        // If attachToParent is true while parent is null, addView throws a NullPointerException
        // after inflation has already happened.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of this layout: each child is looked up under it, and the final
     * cast to LinearLayout throws ClassCastException for any other root type.
     */
    public static BuyExtrasBinding bind(View rootView) {
        // Holds the id of the most recent lookup, so after a break it names the view that was
        // missing.
        int id;
        // Any failed lookup breaks out of this labeled block to the shared error path below; if
        // every lookup succeeds, the return inside the block means the code after it never runs.
        missingId: {
            id = R.id.button24;
            // findChildViewById is generic, so the result is cast to the declared type on
            // assignment, and a view of another class under this id throws ClassCastException
            // instead of returning null.
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.button43;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.button47;
            Button tertiaryButton = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryButton == null) {
                break missingId;
            }

            id = R.id.button52;
            Button quaternaryButton = ViewBindings.findChildViewById(rootView, id);
            if (quaternaryButton == null) {
                break missingId;
            }

            id = R.id.button53;
            Button quinaryButton = ViewBindings.findChildViewById(rootView, id);
            if (quinaryButton == null) {
                break missingId;
            }

            id = R.id.button54;
            Button senaryButton = ViewBindings.findChildViewById(rootView, id);
            if (senaryButton == null) {
                break missingId;
            }

            id = R.id.customer_id_view;
            TextView customerIdView = ViewBindings.findChildViewById(rootView, id);
            if (customerIdView == null) {
                break missingId;
            }

            id = R.id.date_label_view2;
            TextView dateLabelView = ViewBindings.findChildViewById(rootView, id);
            if (dateLabelView == null) {
                break missingId;
            }

            id = R.id.extras_grid;
            GridView extrasGrid = ViewBindings.findChildViewById(rootView, id);
            if (extrasGrid == null) {
                break missingId;
            }

            id = R.id.extras_status_view;
            TextView extrasStatusView = ViewBindings.findChildViewById(rootView, id);
            if (extrasStatusView == null) {
                break missingId;
            }

            id = R.id.extras_title_view;
            TextView extrasTitleView = ViewBindings.findChildViewById(rootView, id);
            if (extrasTitleView == null) {
                break missingId;
            }

            id = R.id.gp_billing_section;
            LinearLayout gpBillingSection = ViewBindings.findChildViewById(rootView, id);
            if (gpBillingSection == null) {
                break missingId;
            }

            id = R.id.gp_billing_status_view;
            TextView gpBillingStatusView = ViewBindings.findChildViewById(rootView, id);
            if (gpBillingStatusView == null) {
                break missingId;
            }

            id = R.id.linearLayout4;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.local_extras_status_view;
            TextView localExtrasStatusView = ViewBindings.findChildViewById(rootView, id);
            if (localExtrasStatusView == null) {
                break missingId;
            }

            id = R.id.network_extras_status_details_view;
            TextView networkExtrasDetailsView = ViewBindings.findChildViewById(rootView, id);
            if (networkExtrasDetailsView == null) {
                break missingId;
            }

            id = R.id.network_extras_status_view;
            TextView networkExtrasStatusView = ViewBindings.findChildViewById(rootView, id);
            if (networkExtrasStatusView == null) {
                break missingId;
            }

            id = R.id.overview_section;
            LinearLayout overviewSection = ViewBindings.findChildViewById(rootView, id);
            if (overviewSection == null) {
                break missingId;
            }

            id = R.id.purchase_button;
            Button purchaseButton = ViewBindings.findChildViewById(rootView, id);
            if (purchaseButton == null) {
                break missingId;
            }

            // The view under tabLayout must be a Material TabLayout, or the cast throws before the
            // null check is reached.
            id = R.id.tabLayout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textViewTwo = ViewBindings.findChildViewById(rootView, id);
            if (textViewTwo == null) {
                break missingId;
            }

            id = R.id.textView75;
            TextView textView75 = ViewBindings.findChildViewById(rootView, id);
            if (textView75 == null) {
                break missingId;
            }

            id = R.id.textView76;
            TextView textView76 = ViewBindings.findChildViewById(rootView, id);
            if (textView76 == null) {
                break missingId;
            }

            id = R.id.textView77768;
            TextView textView77768 = ViewBindings.findChildViewById(rootView, id);
            if (textView77768 == null) {
                break missingId;
            }

            id = R.id.textView96;
            TextView textView96 = ViewBindings.findChildViewById(rootView, id);
            if (textView96 == null) {
                break missingId;
            }

            id = R.id.textView9674;
            TextView textView9674 = ViewBindings.findChildViewById(rootView, id);
            if (textView9674 == null) {
                break missingId;
            }

            id = R.id.unlocks_section;
            LinearLayout unlocksSection = ViewBindings.findChildViewById(rootView, id);
            if (unlocksSection == null) {
                break missingId;
            }

            // Every local is non-null at this point, because each lookup above either succeeded or
            // broke out of the block.
            return new BuyExtrasBinding((LinearLayout) rootView, primaryButton, secondaryButton,
                    tertiaryButton, quaternaryButton, quinaryButton, senaryButton,
                    customerIdView, dateLabelView, extrasGrid, extrasStatusView,
                    extrasTitleView, gpBillingSection, gpBillingStatusView, linearLayout,
                    localExtrasStatusView, networkExtrasDetailsView, networkExtrasStatusView,
                    overviewSection, purchaseButton, tabLayout, textViewTwo, textView75,
                    textView76, textView77768, textView96, textView9674, unlocksSection);
        }
        // getResourceName turns the numeric id into its full resource name, so if button47 is the
        // first view missing, the search stops there and the message names button47.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id is reported; views after it in the order above are never
        // looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
