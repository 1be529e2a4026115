/*
 * Hosts a Page inside a DialogFragment, with extra hooks beyond the plain fragment host. The page
 * is built in the constructor and its view is inflated in onCreateView. In onActivityCreated the
 * page is initialised, restored from getPageArgs and handed to onPageReady, after which this
 * fragment becomes its listener. An active flag covers the span from onActivityCreated to
 * onDestroyView.
 */
package com.tordaza.page;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordaza.util.ReflectionUtil;

public abstract class BaseDialogFragment extends DialogFragment implements PageListener{
    private Page page = null;
    /**
     * True from onActivityCreated until onDestroyView. It is reset on each view teardown, so it
     * follows the view rather than the fragment.
     */
    private boolean active = false;

    protected abstract int getLayoutId();
    protected Bundle getPageArgs(){return null;}
    protected abstract Class getPageClass();

    public BaseDialogFragment(){
        page = (Page)ReflectionUtil.newInstance(getPageClass());
        if(page == null){
            throw new IllegalArgumentException("page type not found");
        }
        // Runs right after the page exists and before any lifecycle callback. An overriding
        // onPageInit cannot rely on subclass field initialisers yet.
        onPageInit();
    }

    public final boolean isActive(){
        return active;
    }

    protected void onPageInit(){

    }

    public final Page getPage(){
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return page.inflateFragmentView(this, getLayoutId());
    }

    @Override
    public void onPageEvent(int event, Object arg) {

    }

    /**
     * dialog创建完毕的回调
     * @param dialog
     */
    protected void onDialogCreated(Dialog dialog){

    }

    /**
     * page准备完成回调
     * 此时page已经加载了数据
     * @param page
     */
    protected void onPageReady(Page page){

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        onDialogCreated(dialog);

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        active = true;
        page.init();
        page.restoreState(getPageArgs());
        onPageReady(page);

        page.setListener(this);
    }

    @Override
    public void onDestroyView() {
        active = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        page.setListener(null);
        page.release();
        super.onDestroy();
    }
}
