/*
 * Base activity for a confirm/cancel dialog hosted in a ConfirmDialogFragment. The constructor
 * calls initDialogContent, where subclasses set the title, message and button resources. Intent
 * extras "titleRes" and "messageRes" override those fields, and a non-empty message string
 * replaces messageRes in the page arguments. Page events 16 and 17 record the choice and finish.
 * onDestroy then calls onConfirmed or onCancelled, and onResult when finishOnDestroy is set.
 */
package com.jalbevia.phone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalbevia.phone.chart.ConfirmDialogFragment;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.page.BaseActivity;

public class MessageDialogActivity extends BaseActivity {

	private int titleRes = R.string.default_dialog_title;
	private int messageRes = R.string.default_dialog_content;
	private String message = null;
	private int confirmRes = R.string.confirm;
	private int cancelRes = R.string.cancel;

	/**
	 * Set to true only by page event 16, so any other way of closing counts as a cancel in
	 * onDestroy.
	 */
	private boolean confirmed = false;
	/**
	 * When false, onDestroy skips onResult, but onConfirmed or onCancelled still run.
	 */
	boolean finishOnDestroy = true;

	private Runnable dismissTask = new MessageDialogFinishTask(this);

	/**
	 * Runs subclass setup before onCreate, so getPageArgs and onCreate already see the chosen
	 * resources.
	 */
	public MessageDialogActivity() {
		initDialogContent();
	}

    /**
     * 初始化提示对话框内容
     */
    protected void initDialogContent() {
    }

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_confirm;
	}

	@Override
	protected Class getPageClass() {
		return ConfirmDialogFragment.class;
	}

	/**
	 * 应用对话框主题皮肤
	 */
	private final void applyDialogTheme() {
		// Picks the day or night dialog style; it must run before super.onCreate to affect the
		// inflated layout.
		setTheme((Integer) SettingsProvider.getSettings().selectByTheme(R.style.Dialog_day, R.style.Dialog_night));
	}

	/**
	 * 获取对话框标题资源
	 */
	private int resolveTitleRes() {
		Intent intent = getIntent();
		// Falls back to the field value when there is no intent or no such extra.
		return intent != null ? intent.getIntExtra("titleRes", titleRes) : titleRes;
	}

	/**
	 * 获取对话框内容资源
	 */
	private int resolveMessageRes() {
		Intent intent = getIntent();
		return intent != null ? intent.getIntExtra("messageRes", messageRes) : messageRes;
	}

    protected final void setTitleRes(int id) {
		this.titleRes = id;
	}

	@Override
	public void onPageEvent(int type, Object data) {
		switch (type) {
		case 16:
			confirmed = true;
			finish();
			break;

		case 17:
			confirmed = false;
			finish();
			break;
		}
	}

	protected final void setMessageRes(int messageRes) {
		this.messageRes = messageRes;
	}

	protected final void setMessage(String message) {
		this.message = message;
    }

    /**
     * 对话框交互结果回调
     * 
     * @param confirmed
     *            是否用户确认
     */
    protected void onResult(boolean confirmed) {
    }

    /**
     * 设置对话框确认按钮标题资源
     */
    protected final void setConfirmRes(int confirmRes) {
		this.confirmRes = confirmRes;
    }

    /**
     * 设置对话框取消按钮标题资源
     */
    protected final void setCancelRes(int cancelRes) {
		this.cancelRes = cancelRes;
    }

    /**
     * 当用户确认时处理回调
     */
    protected void onConfirmed() {
    }

	/**
	 * 当用户取消时处理回调
	 */
	protected void onCancelled() {
	}

	protected void onOtherAction() {
	}

	@Override
	protected final Bundle getPageArgs() {
		Bundle bundle = new Bundle();
		bundle.putInt("titleRes", resolveTitleRes());
		// Example: message "Retry?" puts only "message"; with null or "" it puts "messageRes"
		// instead.
		if (!TextUtils.isEmpty(message)) {
			bundle.putString("message", message);
		} else {
			bundle.putInt("messageRes", resolveMessageRes());
		}
		return bundle;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		applyDialogTheme();
		// The page exists only after super.onCreate, so the button labels are applied afterwards.
		super.onCreate(arg0);
		((ConfirmDialogFragment) getPage()).setTitleAndMessage(R.id.button_confirm, confirmRes);
		((ConfirmDialogFragment) getPage()).setTitleAndMessage(R.id.button_cancel, cancelRes);
    }

	@Override
	protected void onDestroy() {
		if (!confirmed) {
			onCancelled();
        } else {
			onConfirmed();
        }
		if (finishOnDestroy) {
			onResult(confirmed);
        }
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		onPageReady((ConfirmDialogFragment) getPage());
	}

}
