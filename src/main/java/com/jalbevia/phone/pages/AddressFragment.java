/*
 * Manages the user's list of block addresses: loading, refreshing, saving and deleting entries
 * through server posts, driven by page events and by changes to stored settings. Each request
 * first takes the shared loader gate, so while one is outstanding any further load, refresh, save
 * or delete call returns without sending. Save and delete share editCallback, while the plain load
 * and the refresh use separate handlers. The fragment listens to settings from the time its page
 * is bound until its view is destroyed. It reloads when the username changes and clears the list
 * when the user id is removed.
 */
package com.jalbevia.phone.pages;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.BlockAddrFragment;
import com.jalbevia.phone.push2.PushIdBinder;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.phone.util.LoginGuard;
import com.jalbevia.phone.util.RequestParams;
import com.tordaza.http.JsonObjectMappingHandler;
import com.tordaza.countdown.OneShotGate;
import com.tordaza.page.BaseFragment;
import com.tordaza.page.Page;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressFragment extends BaseFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener
{

    private OnResultListener listener;
    /**
     * Shared by every request method here; a failed tryAcquire means a request is still
     * outstanding.
     */
    OneShotGate loader = new OneShotGate();
    private final JsonObjectMappingHandler editCallback = new AlarmBoolCallback(this);
    private final JsonObjectMappingHandler loadCallback = new AlarmListCallback(this);
    private final JsonObjectMappingHandler refreshCallback = new AlarmArrayCallback(this);
    /**
     * True between onPause and onResume; while it is true, loadAddress skips its page update.
     */
    private boolean paused = false;

    final void loadAddress()
    {
        // Nothing happens without a stored user id. The page call runs before the gate check, so
        // it still happens when the request itself is skipped.
        if(SettingsProvider.getSettings().getUserid() != null){
            if(!paused){
                ((BlockAddrFragment)getPage()).deleteBlockAddr(2);
            }

            if(!loader.tryAcquire())
                return;
            else{
                PushIdBinder.post("http://api.coinquote.example/block/getAddr", RequestParams.userLanParams(), loadCallback);
            }
        }
    }

    private void reloadAddress()
    {
        // When requireLogin returns false, the page is told to complete its refresh so it does not
        // wait on a request that is never sent.
        if(!LoginGuard.requireLogin(this)){
            ((BlockAddrFragment)getPage()).completeRefresh();
        }else{
            if(!loader.tryAcquire())
                return;
            else{
                PushIdBinder.post("http://api.coinquote.example/block/getAddr", RequestParams.userLanParams(), refreshCallback);
            }
        }
    }


    private void saveAddress(String name, String addr)
    {
        // Login is checked before the gate, so a logged-out user never takes it.
        if(!LoginGuard.requireLogin(this))
            return;

        if(!loader.tryAcquire())
            return;

        ((BlockAddrFragment)getPage()).deleteBlockAddr(1);
        PushIdBinder.post("http://api.coinquote.example/block/saveAddr", RequestParams.userLanParams().add("name", name)
                .add("addr", addr), editCallback);
    }

    private void deleteAddress(int id)
    {

        if(!LoginGuard.requireLogin(this))
            return;
        if(!loader.tryAcquire())
            return;

        ((BlockAddrFragment)getPage()).deleteBlockAddr(1);
        PushIdBinder.post("http://api.coinquote.example/block/delAddr", RequestParams.userLanParams().add("id", Integer.valueOf(id)), editCallback);
    }

    public void refresh()
    {
        loadAddress();
    }

    @Override
    public void onPageEvent(int event, Object data)
    {
        switch (event) {
            case 16:
                Bundle bundle = (Bundle)data;
                // The bundle's "link" entry is sent as the "addr" parameter.
                saveAddress(bundle.getString("name"), bundle.getString("link"));
                break;

            case 194:
                reloadAddress();
                break;

            case 226:
                // Event 226 is passed back to the page only for a logged-in user.
                if(LoginGuard.requireLogin(this)){
                    ((BlockAddrFragment)getPage()).onEvent(226, (Object)null);
                }
                break;

            case 227:
                // The data for event 227 must be an Integer id, which is unboxed for the post.
                deleteAddress(((Integer)data).intValue());
                break;

            case 230:

                // With no listener set, the result is dropped.
                if(listener != null)
                    listener.onResult((JSONObject)data);
                break;
        }
    }

    public void setListener(OnResultListener onresultlistener)
    {
        if(onresultlistener != null)
            listener = onresultlistener;
    }

    protected void onViewBound(BlockAddrFragment blockaddrfragment)
    {
        // The registration here is undone in onDestroyView, so the two calls must stay paired.
        super.onPageReady(blockaddrfragment);
        SettingsProvider.getSettings().registerListener(this);
    }
    @Override
    protected void onPageReady(Page page)
    {
        onViewBound((BlockAddrFragment)page);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.page_my_block_addr;
    }

    @Override
    protected Class getPageClass()
    {
        return BlockAddrFragment.class;
    }

    @Override
    public void onDestroyView()
    {
        SettingsProvider.getSettings().unregisterListener(this);
        super.onDestroyView();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedpreferences, String key)
    {
        // Changes that arrive while the fragment is inactive are ignored.
        if(isActive()){
            if("username".equals(key)){
                refresh();
            }
            // Only a removed user id clears the list; a changed non-null id leaves it as it is.
            if("userid".equals(key)&&SettingsProvider.getSettings().getUserid()==null){
                ((BlockAddrFragment)getPage()).setBlockList((JSONArray)null);
            }
        }
    }

    @Override
    public void onResume()
    {
        paused = false;
        super.onResume();
    }

    @Override
    public void onPause()
    {
        paused = true;
        super.onPause();
    }

}
