/*
 * Event that carries the product the user tapped in the shop list.
 */
package com.branorix.premiumcontent

import com.branorix.premiumcontent.model.ProductModel

data class OnProductClickedEvent(
  val product: ProductModel
)
