/*
 * Page that lists user-defined web tools in a GridView inside a pull-to-refresh scroll view.
 * setTools loads a JSON array into CustomToolsAdapter. The add button emits event 226, and onEvent
 * opens an EditCustomToolsDialog for it. openWebTool shows a WebViewFragment for a chosen tool.
 * openPage and reloadTools show and close a LoadingDialog kept in addToolsFragment, and the
 * refreshLayout helpers do nothing until onPrepare has found the scroll view.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.EditCustomToolsDialog;
import com.jalbevia.phone.exchangerate.LoadingDialog;
import com.jalbevia.phone.exchangerate.WebViewFragment;
import com.tordaza.page.Page;
import com.tordaza.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomToolsPage extends Page
{

    public CustomToolsPage()
    {
        toolsAdapter = new CustomToolsAdapter(this);
    }

    /**
     * Boxes the int value so the listener receives an Integer payload under event code i.
     */
    void sendResult(int i, int j)
    {
        notifyListener(i, Integer.valueOf(j));
    }

    void openWebTool(JSONObject jsonobject)
    {
        WebViewFragment webviewfragment = new WebViewFragment();
        // The tool's "link" is loaded, and its "name" is passed to runScript.
        webviewfragment.loadUrl(jsonobject.optString("link"));
        webviewfragment.runScript(jsonobject.optString("name"));
        showDialog(webviewfragment);
    }

    public void completeRefresh()
    {
        // refreshLayout is null until onPrepare runs, so this and scrollToTop are safe to call
        // before the view exists.
        if(refreshLayout != null)
            refreshLayout.onRefreshComplete();
    }

    public void openPage(int i)
    {
        // The dialog is kept in a field so reloadTools can later close this same instance.
        addToolsFragment = new LoadingDialog();
        addToolsFragment.setMessageType(i);
        showDialog(addToolsFragment);
    }

    @Override
    public void onEvent(int i, Object obj)
    {
        switch(i)
        {
        case 226:
            EditCustomToolsDialog editcustomtoolsdialog = new EditCustomToolsDialog();
            editcustomtoolsdialog.setListener(new CustomToolsCallback(this));
            showDialog(editcustomtoolsdialog);
            break;
        }
    }

    @Override
    protected void onViewClick(View view)
    {
        switch(view.getId())
        {
        case R.id.button_add_custom_tools:
            emitEvent(226);
            break;
        }
    }

    public void setTools(JSONArray jsonarray)
    {
        // A null array is ignored and the adapter keeps its current items.
        if(jsonarray != null)
        {
            java.util.List list = JsonUtils.toList(jsonarray);
            toolsAdapter.setItems(list);
            toolsAdapter.notifyDataSetChanged();
        }
    }

    public void scrollToTop()
    {
        if(refreshLayout != null)
            refreshLayout.getRefreshableView().smoothScrollTo(0, 0);
    }

    @Override
    protected void onPrepare()
    {
        setClickListeners(new int[] {
            R.id.button_add_custom_tools
        });
        ((GridView)getView2(R.id.gv_custom_tools)).setAdapter(toolsAdapter);
        refreshLayout = (PullToRefreshScrollView)getView2(R.id.scroll_view);
        // Scrolls to the top after the view is found, so the grid appears at its start and not at
        // a restored scroll position.
        scrollToTop();

        refreshLayout.setOnRefreshListener(new ToolsRefreshListener(this));

    }

    public void reloadTools()
    {
        // Does nothing if openPage was never called. setShowing(true) runs before dismiss on the
        // same dialog.
        if(addToolsFragment != null)
        {
            addToolsFragment.setShowing(true);
            addToolsFragment.dismiss();
        }
    }


    LoadingDialog addToolsFragment;
    private PullToRefreshScrollView refreshLayout;
    private CustomToolsAdapter toolsAdapter;


}
