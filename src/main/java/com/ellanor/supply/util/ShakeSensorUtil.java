/*
 * Registers itself for the accelerometer. On each accepted sample it compares the three axes with
 * the previous sample, turns the change into a speed, and calls the listener when that speed
 * reaches the threshold. register resets the timing, so the first sample after it only sets the
 * reference; unregister stops the samples. Until a listener is set, shakes are ignored.
 */
package com.ellanor.supply.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇: listens to the accelerometer and reports a shake when the acceleration changes faster
 * than the given speed threshold between two samples.
 */
public class ShakeSensorUtil implements SensorEventListener {

    /** Samples closer together than this (ms) are skipped. */
    private static final int UPDATE_INTERVAL = 100;

    private final SensorManager mSensorManager;
    private final Sensor mSensor;
    /** Speed of change, in (m/s²) per 10 s, above which a sample counts as a shake. */
    private final int mSpeedThreshold;
    private OnShakeListener mShakeListener;

    /**
     * 0 marks that no reference sample has been taken yet.
     */
    private long mLastUpdateTime;
    private float mLastX;
    private float mLastY;
    private float mLastZ;

    public ShakeSensorUtil(Context context, int speedThreshold) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A missing sensor service or accelerometer leaves mSensor null, and register checks for
        // that.
        mSensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSpeedThreshold = speedThreshold;
    }

    public void setShakeListener(OnShakeListener listener) {
        mShakeListener = listener;
    }

    /**
     * 开始监听. A device without an accelerometer simply never reports a shake.
     */
    public void register() {
        if (mSensor != null) {
            // The reset makes the first sample after a re-register a fresh reference, so a pause
            // between registrations does not count as motion.
            mLastUpdateTime = 0;
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * 停止监听
     */
    public void unregister() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long diffTime = now - mLastUpdateTime;
        // Samples within 100 ms of the last accepted one are dropped and do not move the
        // reference.
        if (diffTime < UPDATE_INTERVAL) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        boolean first = mLastUpdateTime == 0;
        mLastUpdateTime = now;
        float deltaX = x - mLastX;
        float deltaY = y - mLastY;
        float deltaZ = z - mLastZ;
        mLastX = x;
        mLastY = y;
        mLastZ = z;
        // The first sample only sets the reference values.
        if (first) {
            return;
        }
        // The length of the change vector, divided by the elapsed milliseconds, times 10000.
        // Example: a change of (3, 4, 0) over 100 ms gives 5 / 100 * 10000 = 500, which fires for
        // any threshold of 500 or less.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / diffTime * 10000;
        if (speed >= mSpeedThreshold && mShakeListener != null) {
            // Fires on every sample at or above the threshold, so one shake can report several
            // times, at least 100 ms apart.
            mShakeListener.onShakeComplete(event);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShakeComplete(SensorEvent event);
    }
}
