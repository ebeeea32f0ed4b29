package app.accessibility;

import android.os.Bundle;
import android.view.View;

public interface SpanClickListener {
   /**
    * Base for the actions passed to onSpanClick. extras is package-private, so only classes in
    * app.accessibility read it directly.
    */
   public static abstract class SpanClickAction {
       Bundle extras;
       /**
        * Keeps the given Bundle itself, not a copy.
        */
       public void setExtras(Bundle extras) {
           this.extras = extras;
       }
   }
   /**
    * The variants carry no state of their own. Listeners tell them apart only by their type.
    */
   public static final class SpanClickVariant1 extends SpanClickAction {}
   public static final class SpanClickVariant2 extends SpanClickAction {}
   public static final class SpanClickVariant3 extends SpanClickAction {}
   public static final class SpanClickVariant4 extends SpanClickAction {}
   public static final class SpanClickVariant5 extends SpanClickAction {}
   public static final class SpanClickVariant6 extends SpanClickAction {}
   public static final class SpanClickVariant7 extends SpanClickAction {}

   /**
    * A click on a span has been performed.
    *
    * @param host The view.
    * @param action The SpanAction that was performed.
    * @return If the click has been handled.
    */
   boolean onSpanClick(View host, SpanClickAction action);
}
