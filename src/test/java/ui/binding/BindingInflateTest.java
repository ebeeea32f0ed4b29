package ui.binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    @Test
    public void bindingsInflateTheirLayoutsWithEveryRequiredView() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // each inflate throws "Missing required view with ID" if its layout lacks one
        EditProductBinding product = EditProductBinding.inflate(inflater);
        assertNotNull(product.isASetSwitch);
        FinalizeSummaryBinding summary = FinalizeSummaryBinding.inflate(inflater);
        assertNotNull(summary.confirmView);
        SelectModeBinding mode = SelectModeBinding.inflate(inflater);
        assertNotNull(mode.modesView);
        InfoBinding info = InfoBinding.inflate(inflater);
        assertNotNull(info.infoGridDesc);
        // the data-binding layout goes through DataBindingUtil and the app's binder mapper
        PeeringBinding peering = PeeringBinding.inflate(inflater);
        assertNotNull(peering.peerView);
        assertSame(peering, DataBindingUtil.getBinding(peering.getRoot()));
    }
}
