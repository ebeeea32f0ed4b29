package app.core;

/**
 * A failed request to the fiscal printer's USB-serial adapter (FiscalPrinter's chip set-up).
 */
public class LocalRepository extends Exception {

	public LocalRepository(String message) {
		super(message);
	}
}
