/*
 * Hosts the mining tab page and asks it to load mining info only on the first loadDigInfo call;
 * later calls do nothing because firstLoad is cleared.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.DigTabFragment;
import com.tordaza.page.BaseFragment;

public class DigFragment extends BaseFragment
{

    private boolean firstLoad = true;

    public void loadDigInfo()
    {
        if(firstLoad)
        {
            ((DigTabFragment)getPage()).loadMineInfo();
            firstLoad = false;
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.page_dig;
    }

    @Override
    protected Class getPageClass()
    {
        return DigTabFragment.class;
    }

}
