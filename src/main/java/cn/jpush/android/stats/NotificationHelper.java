/*
 * Builds, posts and cancels Android status-bar notifications for push messages. A message enters
 * through showNotification, which starts a separate thread when called on the thread recorded as
 * PushService.mainThreadId. dispatchMessage downloads a large icon or big picture, then either
 * broadcasts the message or calls showMessage. showMessage uses a NotificationBuilderFactory
 * builder for custom messages and buildNotification for the rest, derives ids with
 * getNotificationId and posts them through NotificationManager. The static pendingIds queue
 * persists across calls and lets the oldest tracked notification be cancelled once a stored limit
 * is passed; keys, actions and resource names come from the static strings table.
 */
package cn.jpush.android.stats;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.AppConfig;
import cn.jpush.android.device.DeviceUtils;
import cn.jpush.android.device.FileUtils;
import cn.jpush.android.device.HttpUtil;
import cn.jpush.android.device.Logger;
import cn.jpush.android.device.PathUtils;
import cn.jpush.android.device.PreferenceUtils;
import cn.jpush.android.device.StringUtils;
import cn.jpush.android.service.PushNotifier;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;
import cn.jpush.android.store.CustomPushMessage;
import cn.jpush.android.store.PushMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.zip.Adler32;

public final class NotificationHelper {

	/**
	 * Ids posted by the builder path of showMessage, oldest first, stored as boxed Integers; a
	 * concurrent queue because showMessage can run on threads started by showNotification.
	 */
	private static Queue pendingIds;
	
	static {
		NotificationHelper.pendingIds = new ConcurrentLinkedQueue();
	}
	
	/**
	 * Maps a message icon type to a drawable: 0, 2 and 3 pick fixed platform icons, and 1 or any
	 * unlisted value keeps ic_menu_share. -1 looks up an app resource through getResourceIds and
	 * uses star_big_on when the lookup fails or yields a non-positive id.
	 */
	public static int getIconResource(int iconType) {
		int iconId = android.R.drawable.ic_menu_share;
		switch(iconType) {
		case -1:
			HashMap hashMap = getResourceIds(strings[22], new String[] { strings[21] });
			try {
				// A missing key makes the unboxing throw NullPointerException, which the catch
				// turns into 0 so the fallback below applies.
				iconId = (Integer) hashMap.get(strings[21]);
			} catch(Exception exp) {
				iconId = 0;
				Logger.caution();
			}
			if(iconId <= 0) {
				iconId = android.R.drawable.star_big_on;
			}
			break;
		case 0:
			iconId = android.R.drawable.sym_action_email;
			break;
		case 2:
			iconId = android.R.drawable.star_big_on;
			break;
		case 3:
			iconId = android.R.drawable.ic_menu_gallery;
			break;
		default:
			break;
		}
		return iconId;
	}
	
	/**
	 * A non-empty notificationKey wins over msgId, so messages sharing a key get the same id and
	 * replace each other's notification; n is passed through as the salt for non-numeric keys.
	 */
	public static int getNotificationId(PushMessage pushMessage, int n) {
		String key = pushMessage.msgId;
		if(!StringUtils.isEmpty(pushMessage.notificationKey)) {
			key = pushMessage.notificationKey;
		}
		return parseNotificationId(key, n);
	}
	
	/**
	 * Returns 0 for an empty or null id. A numeric id is returned as parsed, even if negative, and
	 * n is ignored. Any other id is hashed with Adler32, so the same text always maps to the same
	 * id.
	 */
	private static int parseNotificationId(String id, int n) {
		int msgId = 0;
		if(TextUtils.isEmpty(id)) {
			Logger.debug();
		}else {
			int n2;
			Adler32 adler32 = null;
        	
			try {
				n2 = Integer.valueOf(id);
			}catch(Exception exp) {
				Logger.caution();
				// ids that are not numbers are hashed instead
				adler32 = new Adler32();
				adler32.update(id.getBytes());
				// Adler32 yields an unsigned 32-bit value in a long, so the cast wraps values
				// above Integer.MAX_VALUE to negatives, which abs turns back.
				msgId = (int)adler32.getValue();
				if(msgId < 0) {
					msgId = Math.abs(msgId);
				}
				// Each step of n shifts the id by 13889152, so salts 0 and 1 give two ids for one
				// key; e.g. a checksum of 1000 gives 1000 for n=0 and 13890152 for n=1. The sum
				// can overflow, hence the second abs.
				n2 = msgId + 13889152 * n;
				if(n2 < 0) {
					n2 = Math.abs(n2);
				}
			}
			msgId = n2;
		}
		return msgId;
	}
	
	/**
	 * Returns null when a big picture path is set but the file cannot be decoded, or the layout
	 * and image view resources are not found; callers must check for null. Icon order: the app
	 * icon when useAppIcon is set and the package lookup succeeds, otherwise getIconResource.
	 */
	public static Notification buildNotification(final Context context, final int notificationId,
			final Intent intent, final PushMessage pushMessage,
			final boolean useAppIcon, final boolean asBroadcast) {
		int iconResource = -1;
		Notification notification = null;
		if(useAppIcon) {
			Logger.debug();
        	try {
        		iconResource = context.getPackageManager().getPackageInfo(context.getPackageName(),
        				256).applicationInfo.icon;
        	}catch(PackageManager.NameNotFoundException exp) {
        		Logger.error();
        		iconResource = -1;
        	}
		}
		if(iconResource < 0) {
			iconResource = getIconResource(pushMessage.iconId);
		}

		notification = new Notification();

		notification.when = System.currentTimeMillis();
		notification.icon = iconResource;
		notification.tickerText = pushMessage.content;

		notification.flags = getNotificationFlags(pushMessage.notifyFlags);
		int n3 = 0;
		// defaultsMode picks Notification.defaults: 0 gives DEFAULT_ALL (-1), 1 sound, 2 vibrate,
		// and 3 or any other value lights.
		switch(pushMessage.defaultsMode) {
		case 0:
			n3 = -1;
			break;
		case 1:
			n3 = 1;
			break;
		case 2:
			n3 = 2;
			break;
		case 3:
			n3 = 4;
			break;
		default:
			n3 = 4;
			break;
		}
		notification.defaults = n3;
		// useDefaults overrides the choice above with sound plus vibrate (3), cleared to 0
		// whenever DeviceUtils.isInTimeWindow is true.
		if(pushMessage.useDefaults) {
			notification.defaults = 3;
			if(DeviceUtils.isInTimeWindow(context)) {
				notification.defaults = 0;
			}
		}
		PendingIntent pendingIntent;
		if(asBroadcast) {
			// 0x8000000 is FLAG_UPDATE_CURRENT; using notificationId as request code keeps a
			// separate PendingIntent per notification id.
			pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, 0x8000000);
		}else {
			pendingIntent = PendingIntent.getActivity(context, notificationId, intent, 0x8000000);
		}
		// A big picture replaces the standard layout with a RemoteViews showing only the bitmap;
		// without one the title and content are set through setLatestEventInfo.
		if(!StringUtils.isEmpty(pushMessage.bigPicturePath)) {
			Bitmap bitmap = null;
			try {
				bitmap = BitmapFactory.decodeFile(pushMessage.bigPicturePath);
				if(bitmap != null) {
					Integer imageViewId = (Integer) getResourceIds(strings[30], new String[] { strings[33] }).get(strings[33]);
					Integer layoutId = (Integer) getResourceIds(strings[32], new String[] { strings[31] }).get(strings[31]);
					if(imageViewId != null && layoutId != null && imageViewId.intValue() > 0 && layoutId.intValue() > 0) {
						RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId.intValue());
						remoteViews.setImageViewBitmap(imageViewId, bitmap);
						notification.contentView = remoteViews;
						notification.contentIntent = pendingIntent;
					} else {
						Logger.warn();
						notification = null;
					}
				} else {
					Logger.warn();
					notification = null;
				}
			} catch(Exception e) {
				Logger.severe();
				notification = null;
			}
		}else{
			notification.setLatestEventInfo(context, pushMessage.title, pushMessage.content,pendingIntent);
		}

		return notification;
	}
	
	/**
	 * Looks up static int fields by reflection on a class named from the app package plus
	 * strings[27], reading the first nested class whose name contains className. Empty arguments
	 * throw NullPointerException; any reflection failure is logged and the map is returned with
	 * only the fields read so far.
	 */
	public static HashMap getResourceIds(String className, String[] array) {
		if(StringUtils.isEmpty(className) || array == null || array.length == 0) {
			throw new NullPointerException(strings[26]);
		}
		HashMap<String, Integer> ret = new HashMap<String, Integer>();
		try {
			String className2 = AppConfig.appContext.getPackageName() + strings[27];
			Class[] declaredClasses = Class.forName(className2).getDeclaredClasses();
			for(Class clazz : declaredClasses) {
				if(clazz.getName().contains(className)) {
					for(String fieldName : array) {
						// getInt ignores its argument for a static field, so passing the field
						// name as the object is harmless here.
						ret.put(fieldName, Integer.valueOf(clazz.getDeclaredField(fieldName).getInt(fieldName)));
					}
					break;
				}
			}
		} catch(Exception e) {
			Logger.severe();
		}
		return ret;
	}
	
	/**
	 * A null context falls back to AppConfig.appContext, so this can be called without a context.
	 */
	public static void cancelNotification(Context context, int id) {
		StringBuilder sb = new StringBuilder(strings[28]).append(id);
		Logger.debug();
		context = ((context == null) ? AppConfig.appContext : context);
		((NotificationManager) context.getSystemService(strings[4])).cancel(id);
	}
	
	/**
	 * On the thread whose id matches PushService.mainThreadId the work is handed to a new thread,
	 * because dispatchMessage downloads images synchronously; on any other thread it runs inline.
	 */
	public static void showNotification(Context context, PushMessage pushMessage) {
		if(Thread.currentThread().getId() == PushService.mainThreadId) {
			Logger.info();
			new Thread(new MessageSendTask(context, pushMessage)).start();
		} else {
			dispatchMessage(context, pushMessage);
		}
	}
	
	/**
	 * n must match the salt used when the notification was posted, or a different id is cancelled
	 * for non-numeric keys.
	 */
	public static void cancelMessage(Context context, PushMessage pushMessage, int n) {
		StringBuilder sb = new StringBuilder(strings[20]).append(pushMessage.msgId);
		Logger.debug();
		context = ((context == null) ? AppConfig.appContext : context);
		((NotificationManager) context.getSystemService(strings[4])).cancel(getNotificationId(pushMessage, n));
	}
	
	public static void showMessage(final Context context, final PushMessage pushMessage,
			final boolean useAppIcon, final boolean fromAction) {
		Logger.verbose();

		final int notificationId = getNotificationId(pushMessage, 0);
        // Only messages with both useDefaults and isNotification take the builder path, and within
        // it only CustomPushMessage instances produce anything; every other message goes through
        // buildNotification below.
        if(pushMessage.useDefaults && pushMessage.isNotification) {
        	final NotificationManager notificationManager = ((NotificationManager)(context.getSystemService(strings[4])));
        	if(pushMessage instanceof CustomPushMessage) {
        		final String content = pushMessage.content;
        		final String title = pushMessage.title;
        		final String extra = pushMessage.extra;
        		String targetPackage;
        		if(StringUtils.isEmpty(pushMessage.targetPackage)) {
        			targetPackage = context.getPackageName();
        		} else {
        			targetPackage = pushMessage.targetPackage;
        		}
        		final Map<Object , Object> exras = new HashMap<Object, Object>();
        		exras.put(strings[5], pushMessage.msgId);
        		exras.put(strings[18], pushMessage.msgId);
        		exras.put(strings[19], content);
        		if(!TextUtils.isEmpty(title)) {
        			exras.put(strings[15], title);
        		}
        		if(!StringUtils.isEmpty(extra)) {
        			exras.put(strings[6], extra);
        		}
        		if(!StringUtils.isEmpty(extra)) {
        			exras.put(strings[6], extra);
        		}
        		// Empty content posts nothing and only broadcasts the extras with id 0, which
        		// putExtras leaves out.
        		if(StringUtils.isEmpty(content)) {
        			sendCustomBroadcast(context, exras, 0, "", targetPackage, pushMessage);
        		} else {
	        		final NotificationBuilder builderImpl = NotificationBuilderFactory.create(pushMessage.builderType);
					final String builderId = builderImpl.getBuilderId();
					final Notification nfty = builderImpl.build(content, exras);
					if(nfty != null && !StringUtils.isEmpty(content)) {
						PendingIntent pendingIntent;
						// Messages that do not open an activity get a one-shot broadcast. With
						// PushReceiver registered, the intent is explicit and carries a random
						// action, so each notification gets its own PendingIntent; otherwise it is
						// an implicit action limited by the target package category.
						if(!pushMessage.opensActivity()) {
							Intent createIntent;
							if(DeviceUtils.isReceiverRegistered(context, PushReceiver.class.getCanonicalName())) {
								StringBuilder keyTemp = new StringBuilder(strings[12]).append(UUID.randomUUID().toString());
								createIntent = new Intent(new String(keyTemp));
								createIntent.setClass(context, PushReceiver.class);
								createIntent.putExtra(strings[9], "" + pushMessage.pushType);
							} else {
								Logger.info();
								createIntent = new Intent(strings[14]);
								createIntent.addCategory(targetPackage);
							}
							putExtras(createIntent, exras, notificationId);
							createIntent.putExtra(strings[19], content);
							createIntent.putExtra(strings[17], targetPackage);
							if(!StringUtils.isEmpty(builderId)) {
								createIntent.putExtra(strings[16], builderId);
							}
							pendingIntent = PendingIntent.getBroadcast(context, notificationId, createIntent, PendingIntent.FLAG_ONE_SHOT);
						} else {
							pendingIntent = PendingIntent.getActivity(context, notificationId, 
									DeviceUtils.createMessageIntent(context, pushMessage, false), 0x8000000);
						}
						nfty.contentIntent = pendingIntent;
						// A silent builder keeps its own flags and defaults; others get flags from
						// notifyFlags and sound plus vibrate when the builder set no defaults.
						if(NotificationBuilderFactory.isSilent(pushMessage.builderType)) {
							//静音
						} else {
							// pushType 1 forces notifyFlags to 1, i.e. FLAG_AUTO_CANCEL, and this
							// change is written back onto the message.
							if(1 == pushMessage.pushType) {
	             				pushMessage.notifyFlags = 1;
	             			}
							nfty.flags = getNotificationFlags(pushMessage.notifyFlags);
							if(nfty.defaults == 0) {
								nfty.defaults = 3;
							}
						}
						// Runs after the silent check, so inside the time window all notifications
						// lose sound, vibration and lights.
						if(DeviceUtils.isInTimeWindow(context)) {
							nfty.defaults = 0;
						}
						notificationManager.notify(notificationId, nfty);
						// pushType 1 notifications are never tracked and so never trimmed; an id
						// already queued is not queued again when a notification is replaced.
						if(!(NotificationHelper.pendingIds.contains(notificationId)) && pushMessage.pushType != 1) {
							NotificationHelper.pendingIds.offer(notificationId);
						}
						// drop the oldest notification once the configured limit is exceeded
						if(NotificationHelper.pendingIds.size() 
								> PreferenceUtils.getInt(context, strings[13], 0x7FFFFFFF)) {
							// Only one id is removed per call, and an id of 0 is dropped from the
							// queue without cancelling. The default limit of Integer.MAX_VALUE
							// means no trimming until a limit is stored.
							try {
								final int intValue = (Integer) NotificationHelper.pendingIds.poll();
								if(intValue != 0) {
									notificationManager.cancel(intValue);
								}
							} catch(Exception e) {
								Logger.caution();
							}
						}
						if(1 != pushMessage.pushType) {
							PushNotifier.reportNotificationEvent(pushMessage.msgId, 1018, context);
						}
        				// The broadcast carries the posted id, so receivers can cancel or match
        				// the notification.
        				sendCustomBroadcast(context, exras, notificationId, builderId, targetPackage, pushMessage);
                    } else {
					    Logger.info(strings[3], strings[8]);
					}
                }
            }
        } else {
            	final NotificationManager notificationManager2 = ((NotificationManager)(context.getSystemService(strings[4])));
				Notification buildNotification;
				//显示action
				if(pushMessage.actions != null && pushMessage.actions.size() > 0) {
					// With actions, the whole message travels in the intent and the notification
					// fires a broadcast instead of starting an activity.
					final Intent intent = new Intent();
					intent.putExtra(strings[2], pushMessage);
					intent.setAction(strings[7]);
					intent.addCategory(strings[10]);
					buildNotification = buildNotification(context, notificationId, intent, pushMessage, useAppIcon, true);
				} else {
					buildNotification = buildNotification(context, notificationId, 
							DeviceUtils.createMessageIntent(context, pushMessage, fromAction), 
							pushMessage, useAppIcon, false);
				}
				if(pushMessage instanceof CustomPushMessage) {
					final CustomPushMessage customPushMessage = (CustomPushMessage)pushMessage;
					customPushMessage.payload.length();
				}
				if(buildNotification == null) {
					Logger.warn();
				} else if(!useAppIcon && !TextUtils.isEmpty(pushMessage.imageUrl)) {
					final NotificationImageHandler handler = new NotificationImageHandler(context.getMainLooper(), buildNotification, notificationManager2);
					HttpUtil.sendAsync(pushMessage.imageUrl, 
							context.getFilesDir().getAbsolutePath() + strings[11], new DownloadCallback(handler, notificationId, pushMessage));
				} else {
					// The 1018 event is reported before posting, for every message type on this
					// branch.
					PushNotifier.reportNotificationEvent(pushMessage.msgId, 1018, context);
					notificationManager2.notify(notificationId, buildNotification);
				}
        }
	}
	
	/**
	 * The key may have been hashed with salt 0 or 1, so both derived ids are cancelled; for a
	 * numeric key both calls cancel the same id.
	 */
	public static void cancelNotificationByTag(Context context, String key) {
		StringBuilder sb = new StringBuilder(strings[23]).append(key);
		Logger.debug();
		context = ((context == null) ? AppConfig.appContext : context);
		NotificationManager notificationManager = ((NotificationManager) context.getSystemService(strings[4]));
		notificationManager.cancel(parseNotificationId(key, 0));
		notificationManager.cancel(parseNotificationId(key, 1));
	}
	
	/**
	 * Sends the extras as a broadcast limited to the target package category and guarded by a
	 * permission named from targetPackage plus strings[34]. For custom messages that open an
	 * activity, it also adds rich content and the joined content parts.
	 */
	private static void sendCustomBroadcast(final Context context, final Map map, final int notificationId,
			final String builderId, final String targetPackage, final PushMessage pushMessage) {
		Logger.verbose(strings[3], strings[40]);
		final Intent intent = new Intent(strings[38]);
		putExtras(intent, map, notificationId);
		if(!StringUtils.isEmpty(builderId)) {
			intent.putExtra(strings[16], builderId);
		}
		if(pushMessage.opensActivity() && pushMessage instanceof CustomPushMessage) {
			final CustomPushMessage customPushMessage = (CustomPushMessage)pushMessage;
			if(customPushMessage.richContent.startsWith(strings[37])) {
				// The prefix is removed on the message itself, so later uses see the stripped
				// text.
				customPushMessage.richContent = customPushMessage.richContent.replaceFirst(strings[37], "");
			}
			intent.putExtra(strings[36], customPushMessage.richContent);
			if(customPushMessage.contentParts != null && customPushMessage.contentParts.size() > 0) {
				final StringBuilder sb = new StringBuilder();
				final String tempDir = PathUtils.getTempDir(context, pushMessage.msgId);
				String s4;
				// Parts starting with strings[35] are replaced by the content of the file they
				// name; each part is prefixed with the message temp directory and appended with no
				// separator.
				for(final String s3 : (ArrayList<String>) customPushMessage.contentParts) {
					s4 = s3;
					if(s3.startsWith(strings[35])) {
						s4 = FileUtils.readFileContent(s3);
					}
					if(StringUtils.isEmpty(new String(sb))) {
						sb.append(tempDir).append(s4);
					}else{
						sb.append("").append(tempDir).append(s4);
					}
				}
				intent.putExtra(strings[39], new String(sb));
			}
		}
		intent.addCategory(targetPackage);
		context.sendBroadcast(intent, (targetPackage + strings[34]));
	}
	
	/**
	 * Every map value is cast to String, so a non-String value throws ClassCastException; id 0 is
	 * treated as no id and left out.
	 */
	private static void putExtras(Intent intent, Map map, int notificationId) {
		for(String k : (Set<String>) map.keySet()) {
			intent.putExtra(k, (String) map.get(k));
		}
		if(notificationId != 0) {
			intent.putExtra(strings[24], notificationId);
		}
	}
	
	private static int getNotificationFlags(final int notifyFlags) {
		int n2 = 1;
		switch(notifyFlags) {
		case 1:
			n2 = 16;
			break;
		case 2:
			n2 = 32;
			break;
		default:
			n2 = 1;
			break;
		}
		return n2;
	}
	
	/**
	 * A pending URL must be resolved first, and a null result stops all display. The resolved flag
	 * is set on the returned object while processing continues with the original message.
	 */
	public static void dispatchMessage(final Context context, final PushMessage pushMessage) {
		PushMessage pushMessage2 = pushMessage;
		if(!StringUtils.isEmpty(pushMessage.pendingUrl) && !pushMessage.resolved) {
			pushMessage2 = PushMessage.resolve(context, pushMessage);
			if(pushMessage2 == null) {
				Logger.caution();
				pushMessage2 = null;
			} else {
				pushMessage2.resolved = true;
				pushMessage2 = pushMessage;
			}
		}
		if(pushMessage2 != null) {
			// Non-negative displayType broadcasts the message once the large icon step succeeds;
			// negative displayType shows a notification once the big picture step succeeds. Either
			// step returns the message unchanged when it has no URL.
			if(pushMessage.displayType >= 0) {
				Intent intent;
				PushMessage downloadLargeIcon = downloadLargeIcon(context, pushMessage);
				if(downloadLargeIcon != null) {
					intent = new Intent();
					intent.setAction(strings[29]);
					intent.putExtra(strings[2], pushMessage);
					context.sendBroadcast(intent);
				}
			} else if(downloadBigPicture(context, pushMessage) != null) {
				showMessage(context, pushMessage, false, false);
			}
		}
	}
	
	/**
	 * Returns the message, with bigPicturePath set after a download, or null if the download or
	 * save fails; an already downloaded picture is not fetched again.
	 */
	private static PushMessage downloadBigPicture(final Context context, final PushMessage pushMessage) {
		PushMessage pushMessage2 = pushMessage;
		if(!StringUtils.isEmpty(pushMessage.bigPictureUrl) && !pushMessage.bigPictureDownloaded) {
			Logger.info();
			final byte[] downloadBytes = HttpUtil.downloadBytes(pushMessage.bigPictureUrl, 5, 5000L, 4);
			if(downloadBytes != null) {
				try {
					// The file name is the text after the last '/', saved under the per-message
					// picture directory; e.g. a URL ending in "/b.png" saves to that directory
					// plus "b.png".
					final String substring = pushMessage.bigPictureUrl.substring(pushMessage.bigPictureUrl.lastIndexOf("/") + 1);
					final String pictureDir = PathUtils.getPictureDir(context, pushMessage.msgId);
					final String string = (pictureDir + substring);
					// isWithinDir rejects names that resolve outside the picture directory, such
					// as ones with ".." segments; a URL ending in '/' gives an empty name, whose
					// path resolves to the directory itself and is rejected too.
					if(isWithinDir(pictureDir, string) && FileUtils.saveFile(string, downloadBytes, context)) {
						pushMessage.bigPicturePath = string;
						pushMessage.bigPictureDownloaded = true;
						StringBuilder sb = new StringBuilder(strings[0]).append(string);
						Logger.verbose();
						pushMessage2 = pushMessage;
					} else {
						Logger.caution();
						pushMessage2 = null;
					}
				} catch(Exception e) {
					Logger.error();
					pushMessage2 = null;
				}
			} else {
				StringBuilder sb = new StringBuilder(strings[1]).append(pushMessage.bigPictureUrl);
				Logger.warn();
				pushMessage2 = null;
			}
		}
		return pushMessage2;
	}
	
	/**
	 * Compares canonical paths, so links and ".." are resolved first. The separator is appended so
	 * a sibling such as "/data/pic2/x" does not pass for base "/data/pic"; any IOException counts
	 * as outside.
	 */
	private static boolean isWithinDir(final String dir, final String path) {
		try {
			final String base = new File(dir).getCanonicalPath();
			final String target = new File(path).getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch(IOException e) {
			return false;
		}
	}
	
	/**
	 * Same steps as downloadBigPicture, but with no downloaded flag, so the icon is fetched again
	 * on every call that has a largeIconUrl.
	 */
	private static PushMessage downloadLargeIcon(final Context context, final PushMessage pushMessage) {
		PushMessage pushMessage2 = pushMessage;
		if(!StringUtils.isEmpty(pushMessage.largeIconUrl)) {
			Logger.info();
			final byte[] downloadBytes = HttpUtil.downloadBytes(pushMessage.largeIconUrl, 5, 5000L, 4);
			if(downloadBytes != null) {
				try {
					final String substring = pushMessage.largeIconUrl.substring(pushMessage.largeIconUrl.lastIndexOf("/") + 1);
					final String pictureDir = PathUtils.getPictureDir(context, pushMessage.msgId);
					final String string = (pictureDir + substring);
					if(isWithinDir(pictureDir, string) && FileUtils.saveFile(string, downloadBytes, context)) {
						pushMessage.largeIconPath = string;
						StringBuilder sb = new StringBuilder(strings[0]).append(string);
						Logger.verbose();
						pushMessage2 = pushMessage;
					} else {
						Logger.caution();
						pushMessage2 = null;
					}
				} catch(Exception e) {
					Logger.error();
					pushMessage2 = null;
				}
			} else {
				StringBuilder sb = new StringBuilder(strings[25]).append(pushMessage.largeIconPath);
				Logger.warn();
				pushMessage2 = null;
			}
		}
		return pushMessage2;
	}
    
	/**
	 * Text table indexed throughout the class, filled once by the static block below before any
	 * method can run.
	 */
	private static final String[] strings;
    
	static {
		String strarray[] = new String[] { "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"" };
		for(int i = 0; i < strarray.length; i++) {
			char[] charArray = strarray[i].toCharArray();
			int length = charArray.length;
			int index = 0;
			// each character is XORed with a key that repeats every five characters
			do {
				int key;
				switch(index % 5) {
				case 0:
					key = 10;
					break;
				case 1:
					key = 41;
					break;
				case 2:
					key = 119;
					break;
				case 3:
					key = 110;
					break;
				default:
					key = 13;
					break;
				}
				charArray[index] = (char) (key ^ charArray[index]);
				index++;
			} while(index < length);
			// Each decoded entry replaces its encoded form in place and is interned; the array is
			// published to strings only after every entry is done.
			strarray[i] = new String(charArray).intern();
		}
		strings = strarray;
	}
}
