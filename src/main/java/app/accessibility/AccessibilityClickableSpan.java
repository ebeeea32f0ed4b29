/*
 * Turns a click on a text span into an accessibility action on a host node. Each span stores its
 * id, the host node and an action id, and every click forwards them through performAction.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
* A {@link ClickableSpan} that notifies its host when it was clicked.
*/
public final class AccessibilityClickableSpan extends ClickableSpan {

   private final int accessibilityActionId;

   private final int spanId;

   private final AccessibilityNodeInfoCompat host;

   public AccessibilityClickableSpan(int spanId, AccessibilityNodeInfoCompat host, int accessibilityActionId) {
       this.spanId = spanId;
       this.host = host;
       this.accessibilityActionId = accessibilityActionId;
   }

   @Override
   public void onClick(View widget) {
       final Bundle arguments = new Bundle();
       // The span id goes in under a fixed key so the action handler can tell which span was
       // clicked.
       arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
       host.performAction(accessibilityActionId, arguments);
   }
}
