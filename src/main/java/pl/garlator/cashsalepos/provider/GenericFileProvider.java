/*
 * Subclasses FileProvider with an empty body, adding no behaviour.
 */
package pl.garlator.cashsalepos.provider;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
