package com.branorix.premiumcontent.ui;

/**
 * Premium content screen.
 */

public class PremiumContentActivity extends AbstractPremiumContentActivity {

}
