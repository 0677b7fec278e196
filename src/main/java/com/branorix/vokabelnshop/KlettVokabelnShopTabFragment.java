/*
 * A shop tab whose list shows the entries that VokabelnEntry.getKlettEntriesList returns for the
 * given context.
 */
package com.branorix.vokabelnshop;

import android.content.Context;

import java.util.List;

public class KlettVokabelnShopTabFragment extends VokabelnShopTabFragment {

    @Override
    protected List<VokabelnEntry> entries(Context context) {
        return VokabelnEntry.getKlettEntriesList(context);
    }
}
