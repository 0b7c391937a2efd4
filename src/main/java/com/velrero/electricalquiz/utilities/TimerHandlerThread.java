/*
 * Runs a once-per-second count on its own looper thread. After start(), prepareHandler binds a
 * Handler to that looper. restartTimer then resets the count and posts the tick runnable, which
 * reports each second to the listener and reposts itself until the count passes duration.
 * cancelTimer stops the chain with a flag plus a message that clears queued ticks.
 */
package com.velrero.electricalquiz.utilities;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

public class TimerHandlerThread extends HandlerThread {
	private ITimerHandlerThread iTimerHandlerThread;
	private boolean isCancelled = false;
	private Handler handler;
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (!isCancelled) {
				// Counts 0 through duration inclusive: a duration of 3 gives ticks 0, 1, 2 and 3,
				// then onTimerFinish(4) and no repost.
				if (seconds <= duration) {
					iTimerHandlerThread.onTicks(seconds);
					handler.postDelayed(this, 1000);
					seconds++;
				} else {
					iTimerHandlerThread.onTimerFinish(seconds);
				}

			}
			Log.d("mmmmmm timer", "" + seconds + " dur -= " + duration);

		}
	};
	private int seconds = 0;
	private int duration;

	public TimerHandlerThread(String name, int priority, int duration) {
		super(name, priority);
		this.duration = duration;
	}

	@Override
	protected void onLooperPrepared() {
		super.onLooperPrepared();
		Log.d("mmmmmmm timer", "looper prepared");
	}

	/**
	 * Must follow start(): getLooper returns null before the thread starts, and otherwise blocks
	 * until its looper is ready.
	 */
	public void prepareHandler(ITimerHandlerThread iTimerHandlerThread) {
		this.iTimerHandlerThread = iTimerHandlerThread;
		handler = new Handler(getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// -100 is the code that cancelTimer sends; removing callbacks here drops any tick
				// already queued.
				if (msg.what == -100) {
					handler.removeCallbacks(runnable);
					handler.removeMessages(-100);
				} else {
					super.handleMessage(msg);
				}

			}
		};
	}

	@Override
	public void run() {
		super.run();
	}

	public void cancelTimer() {
		if (handler != null) {
			handler.sendEmptyMessage(-100);
		}
		isCancelled = true;
	}

	public void restartTimer() {
		// restarts on the handler thread, so a running tick can't repost beside the new chain
		handler.post(new Runnable() {
			@Override
			public void run() {
				seconds = 0;
				isCancelled = false;
				handler.removeCallbacks(runnable);
				handler.post(runnable);
			}
		});
	}

	public interface ITimerHandlerThread {
		public void onTicks(int secondsCount);

		public void onTimerFinish(int secondsCount);
	}

}
