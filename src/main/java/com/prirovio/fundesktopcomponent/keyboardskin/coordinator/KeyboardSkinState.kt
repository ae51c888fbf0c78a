package com.prirovio.fundesktopcomponent.keyboardskin.coordinator

import com.prirovio.fundesktopcomponent.keyboardskin.bean.KeyboardSkinConfig
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 键盘皮肤进程内状态：前台服务写入，无障碍服务读取并据此绘制。
 * 只有状态真正变化时才通知监听者（服务每 300ms 写一次）。
 */
object KeyboardSkinState {

    @Volatile
    var isActive: Boolean = false
        private set

    @Volatile
    var config: KeyboardSkinConfig? = null
        private set

    private val listeners = CopyOnWriteArraySet<() -> Unit>()

    fun update(active: Boolean, config: KeyboardSkinConfig) {
        if (isActive == active && this.config == config) return
        isActive = active
        this.config = config
        notifyListeners()
    }

    fun clear() {
        if (!isActive && config == null) return
        isActive = false
        config = null
        notifyListeners()
    }

    fun addListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: () -> Unit) {
        listeners.remove(listener)
    }

    private fun notifyListeners() {
        listeners.forEach { it.invoke() }
    }
}
