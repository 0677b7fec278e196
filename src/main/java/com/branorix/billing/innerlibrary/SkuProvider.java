package com.branorix.billing.innerlibrary;

import java.util.List;

/**
 * Supplies SKU strings; only ArrayList results can go straight into Billing.queryInventory.
 */
public interface SkuProvider {
	/**
	 * Provide list of available skus.
	 * First thing to do when implementing an interface is return constant list.
	 * @return
	 */
	List<String> getAvailableSkus();
}
