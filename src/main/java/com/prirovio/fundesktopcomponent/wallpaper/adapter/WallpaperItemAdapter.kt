/*
 * Turns a list of WallpaperBean into full-page preview items and forwards the user's taps to the
 * host through nullable callback fields. Each holder shows one preview surface per bean: gravity,
 * touch, lenticular or clock when the bean is that kind and its config is valid, otherwise the
 * player or the cover image. It then fills the save button, favourite text, VIP badge and a shared
 * slot tab bar for function types 3, 6 and 7. The host pushes state back through the
 * applyXSlotSelection methods, which reach only attached holders, and through notifyCollectChanged
 * and notifyPreviewChanged, which use partial payload rebinds. Video playback belongs to
 * playbackCoordinator, which drives each holder through the WallpaperVideoPreviewHolder methods;
 * recycling stops previews, clears the image and resets visibility.
 */
package com.prirovio.fundesktopcomponent.wallpaper.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prirovio.fundesktopcomponent.databinding.ItemWallpaperPreviewViewBinding
import com.prirovio.fundesktopcomponent.util.CenterLayoutManager
import com.prirovio.fundesktopcomponent.util.WxApiUtils
import com.prirovio.fundesktopcomponent.wallpaper.bean.TimeWallpaperShowRules
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.ClockWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.EmotionWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.EmotionWallpaperUiHelper.EmotionSlot
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.GravityWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.LenticularWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.TimeWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.TouchWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.WeatherWallpaperUiHelper
import com.prirovio.fundesktopcomponent.wallpaper.uihelper.WeatherWallpaperUiHelper.WeatherSlot
import com.prirovio.fundesktopcomponent.wallpaper.util.WallpaperVideoPlaybackCoordinator
import com.prirovio.fundesktopcomponent.wallpaper.util.WallpaperVideoPreviewHolder

/**
 * Adapter for a full-page wallpaper pager. The list is a public var that is read on every bind and
 * click. recyclerView is used to find attached holders by adapter position and is passed to the
 * coordinator when playback starts.
 */
class WallpaperItemAdapter(
    private val context: Context,
    var list: ArrayList<WallpaperBean>,
    private val recyclerView: RecyclerView,
    private val playbackCoordinator: WallpaperVideoPlaybackCoordinator
) : RecyclerView.Adapter<WallpaperItemAdapter.ItemViewHolder>() {

    /**
     * Action callbacks. Each one is called with the item at the holder's current index, and only
     * when that index is inside the list; while a callback is null its click does nothing.
     */
    var shareFunction: ((WallpaperBean) -> Unit)? = null
    var setWallpaperFunction: ((WallpaperBean) -> Unit)? = null
    var downLoadToLocalFunction: ((WallpaperBean) -> Unit)? = null
    /**
     * Also receives the position, so the host can call notifyCollectChanged(position) after it
     * toggles the favourite.
     */
    var collectedFunction: ((WallpaperBean, Int) -> Unit)? = null
    /**
     * Receives the position and the new preview flag. It is called before the adapter changes this
     * holder's own chrome, so the host can sync other items or screens.
     */
    var previewFunction: ((Int, Boolean) -> Unit)? = null
    var chatSkinFunction: ((WallpaperBean) -> Unit)? = null
    var keyboardSkinFunction: ((WallpaperBean) -> Unit)? = null
    var chargingAnimationFunction: ((WallpaperBean) -> Unit)? = null
    /**
     * Ids whose gravity preview binds with sensorActivated true; a null set counts as no id being
     * active.
     */
    var gravityPreviewActivatedIds: Set<String>? = null
    /**
     * Called with the wallpaper id when a gravity preview reports activation; a bean with a null
     * id is not reported.
     */
    var onGravityPreviewActivated: ((String) -> Unit)? = null
    /**
     * Fired on a tab click for every slot bar (types 3, 6 and 7), not only for time slots, with
     * the clicked tab's video URL.
     */
    var onTimeSlotSelected: ((position: Int, slotIndex: Int, videoUrl: String) -> Unit)? = null
    /**
     * When set, this always decides the initial tab for positions 3, 6 and 7, and the helper
     * defaults are used only while it is null. For example, a provider that returns 2 selects the
     * third tab even if the rules would pick another.
     */
    var timeSlotIndexProvider: ((position: Int) -> Int)? = null

    /**
     * Reaches only a holder that is attached at that adapter position and otherwise returns
     * silently; an item off screen picks up its slot on its next bind through
     * timeSlotIndexProvider.
     */
    fun applyTimeSlotSelection(position: Int, slotIndex: Int, rules: List<TimeWallpaperShowRules>) {
        val holder = recyclerView.findViewHolderForAdapterPosition(position) as? ItemViewHolder ?: return
        holder.applyTimeSlotUi(slotIndex, rules)
    }

    /**
     * Same lookup as the time variant. Only the tab selection and scroll change, because weather
     * slots have no preview-time text.
     */
    fun applyWeatherSlotSelection(position: Int, slotIndex: Int, slots: List<WeatherSlot>) {
        val holder = recyclerView.findViewHolderForAdapterPosition(position) as? ItemViewHolder ?: return
        holder.applyWeatherSlotUi(slotIndex, slots)
    }

    /**
     * Same lookup as the time variant. Only the tab selection and scroll change.
     */
    fun applyEmotionSlotSelection(position: Int, slotIndex: Int, slots: List<EmotionSlot>) {
        val holder = recyclerView.findViewHolderForAdapterPosition(position) as? ItemViewHolder ?: return
        holder.applyEmotionSlotUi(slotIndex, slots)
    }

    /**
     * One full-page item. The binding is fixed for the holder's life, while index, isPreview and
     * currentWallpaper change with every bind.
     */
    inner class ItemViewHolder(
        val context: Context,
        val binding: ItemWallpaperPreviewViewBinding
    ) : RecyclerView.ViewHolder(binding.root), WallpaperVideoPreviewHolder {

        /**
         * Stays -1 until the first bind. Every click handler checks it against list.indices, so a
         * holder that is not bound yet, or a list that has shrunk, ignores taps.
         */
        var index: Int = -1
        /**
         * Taps toggle it and applyPreview overwrites it. bind does not reset it, and the slot
         * binders read it to decide whether the tab bar is shown.
         */
        var isPreview = false

        /** binding.imgView 的快捷引用 */
        val imgView: ImageView get() = binding.imgView

        /** 当前绑定的壁纸数据 */
        private var currentWallpaper: WallpaperBean? = null
        /**
         * Created once per holder and reused across binds; bindTimeWallpaperUi empties it before
         * each bind fills it again.
         */
        private val slotTabAdapter: WallpaperSlotTabAdapter

        init {
            // The click handler reads list[index] at click time. For type 3 it updates the preview
            // time at once. A type-3 item with null rules returns from the lambda before the
            // scroll and the callback; other types go straight to scroll and callback.
            slotTabAdapter = WallpaperSlotTabAdapter(
                clickEnabled = TIME_SLOT_TAB_CLICK_ENABLED,
                onSlotClick = { slotIndex, item ->
                    if (index in list.indices) {
                        val wallpaper = list[index]
                        if (wallpaper.functionType == 3) {
                            val rules = wallpaper.timeWallpaperShowRules ?: return@WallpaperSlotTabAdapter
                            if (slotIndex in rules.indices) {
                                updateTimeSlotPreview(binding, rules[slotIndex])
                            }
                        }
                        scrollSlotToCenter(slotIndex)
                        onTimeSlotSelected?.invoke(index, slotIndex, item.videoUrl)
                    }
                }
            )
            // The player starts detached with no controls. It keeps its last frame when reset and
            // has a transparent shutter, so the cover behind it stays visible until the
            // coordinator attaches a player.
            binding.playerView.useController = false
            binding.playerView.setKeepContentOnPlayerReset(true)
            binding.playerView.setShutterBackgroundColor(Color.TRANSPARENT)
            binding.playerView.player = null
            // Horizontal tab strip. With the item animator removed, selection changes redraw
            // without change animations.
            binding.timeSlotBar.layoutManager = CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding.timeSlotBar.adapter = slotTabAdapter
            binding.timeSlotBar.itemAnimator = null
            // The cover is visible before the first bind.
            showCover()
            setupClickListeners()
        }

        override fun getPreviewPlayerView(): PlayerView = binding.playerView

        /**
         * The scroll is posted so it runs after pending layout, for example the submit and
         * requestLayout in bindSlotTabs, and itemCount is read only when the post runs. A negative
         * or out-of-range index is ignored. For example, slot 2 of 3 tabs that all fit on screen
         * does not scroll.
         */
        fun scrollSlotToCenter(slotIndex: Int) {
            if (slotIndex < 0) return
            val recycler = binding.timeSlotBar
            recycler.post {
                val itemCount = recycler.adapter?.itemCount ?: 0
                if (slotIndex >= itemCount) return@post
                // 内容不足一屏、无法横向滚动时不滚动
                if (!recycler.canScrollHorizontally(1) && !recycler.canScrollHorizontally(-1)) {
                    return@post
                }
                recycler.smoothScrollToPosition(slotIndex)
            }
        }

        /**
         * Each listener reads index when the tap happens, not when the listener is set, because
         * the holder is rebound to other positions.
         */
        private fun setupClickListeners() {
            binding.llCollection.setOnClickListener {
                val position = index
                if (position in list.indices) {
                    collectedFunction?.invoke(list[position], position)
                }
            }
            binding.shareTv.setOnClickListener {
                val position = index
                if (position in list.indices) {
                    shareFunction?.invoke(list[position])
                }
            }
            // The first tap starts playback at this position through the coordinator. Taps while
            // this position is already playing toggle preview mode.
            binding.playerView.setOnClickListener {
                val position = index
                if (position !in list.indices) return@setOnClickListener
                val wallpaper = list[position]
                if (!playbackCoordinator.isPlayingAt(position)) {
                    playbackCoordinator.playItem(recyclerView, position, wallpaper)
                } else {
                    isPreview = !isPreview
                    preViewWallpaper(position, isPreview)
                }
            }
            binding.llSetWallpaper.setOnClickListener {
                val position = index
                if (position in list.indices) {
                    setWallpaperFunction?.invoke(list[position])
                }
            }
            binding.tvSetChatSkin.setOnClickListener {
                val position = index
                if (position in list.indices) {
                    chatSkinFunction?.invoke(list[position])
                }
            }
            binding.llSetKeyboardSkin.setOnClickListener {
                val position = index
                if (position in list.indices) {
                    keyboardSkinFunction?.invoke(list[position])
                }
            }
            binding.llSetChargingAnimation.setOnClickListener {
                val position = index
                if (position in list.indices) {
                    chargingAnimationFunction?.invoke(list[position])
                }
            }
            binding.llSave.setOnClickListener {
                val position = index
                if (position in list.indices) {
                    downLoadToLocalFunction?.invoke(list[position])
                }
            }
            // Taps on the cover and on each preview surface all toggle preview mode the same way.
            binding.imgView.setOnClickListener {
                val position = index
                if (position !in list.indices) return@setOnClickListener
                isPreview = !isPreview
                preViewWallpaper(position, isPreview)
            }
            binding.gravityPreview.setOnClickListener {
                val position = index
                if (position !in list.indices) return@setOnClickListener
                isPreview = !isPreview
                preViewWallpaper(position, isPreview)
            }
            binding.clockPreview.setOnClickListener {
                val position = index
                if (position !in list.indices) return@setOnClickListener
                isPreview = !isPreview
                preViewWallpaper(position, isPreview)
            }
            binding.lenticularPreview.setOnClickListener {
                val position = index
                if (position !in list.indices) return@setOnClickListener
                isPreview = !isPreview
                preViewWallpaper(position, isPreview)
            }
            binding.touchPreview.setOnClickListener {
                val position = index
                if (position !in list.indices) return@setOnClickListener
                isPreview = !isPreview
                preViewWallpaper(position, isPreview)
            }
            // Passes the holder's context property to WxApiUtils.openWxServiceChat; no list item
            // is involved.
            binding.kefuTv.setOnClickListener {
                WxApiUtils.openWxServiceChat(this.context)
            }
        }

        /**
         * Sets up the holder for a bean in a fixed order: record it, detach any player, stop the
         * preview kinds the new bean is not, show the cover, hide the spinner, load the cover,
         * then pick one surface. Gravity is checked first, then touch, lenticular and clock, and
         * anything else falls to the player branch. For example, a bean that is both gravity and
         * clock takes the gravity branch.
         */
        fun bind(wallpaperBean: WallpaperBean) {
            currentWallpaper = wallpaperBean
            detachPlayerView()
            if (!GravityWallpaperUiHelper.isGravityWallpaper(wallpaperBean)) {
                stopGravityPreview()
            }
            if (!LenticularWallpaperUiHelper.isLenticularWallpaper(wallpaperBean)) {
                stopLenticularPreview()
            }
            if (!ClockWallpaperUiHelper.isClockWallpaper(wallpaperBean)) {
                stopClockPreview()
            }
            if (!TouchWallpaperUiHelper.isTouchWallpaper(wallpaperBean)) {
                stopTouchPreview()
            }
            showCover()
            hideLoading()
            // 触摸壁纸无封面时用上层图作封面
            val coverUrl = if (TouchWallpaperUiHelper.isTouchWallpaper(wallpaperBean)) {
                wallpaperBean.coverUrl?.ifBlank { null } ?: TouchWallpaperUiHelper.upperLayerUrl(wallpaperBean)
            } else {
                wallpaperBean.coverUrl
            }
            // The cover is loaded for every bean, even when a surface hides imgView, so it is
            // already there when an invalid config falls back to it.
            Glide.with(context)
                .load(coverUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .into(binding.imgView)
            // Gravity branch: all other surfaces are hidden, including the cover.
            if (GravityWallpaperUiHelper.isGravityWallpaper(wallpaperBean)) {
                binding.playerView.visibility = View.GONE
                binding.imgView.visibility = View.GONE
                binding.clockPreview.visibility = View.GONE
                binding.lenticularPreview.visibility = View.GONE
                binding.touchPreview.visibility = View.GONE
                // If the config is not valid, the cover image is shown instead of the gravity
                // view.
                if (GravityWallpaperUiHelper.isConfigValid(wallpaperBean)) {
                    binding.gravityPreview.visibility = View.VISIBLE
                    val activated = gravityPreviewActivatedIds?.contains(wallpaperBean.id) == true
                    binding.gravityPreview.bind(
                        backUrl = GravityWallpaperUiHelper.backgroundUrl(wallpaperBean),
                        frontUrl = GravityWallpaperUiHelper.foregroundUrl(wallpaperBean),
                        sensorActivated = activated
                    )
                    // Set again on every bind so the lambda captures the bean being bound now, not
                    // one from an earlier bind.
                    binding.gravityPreview.onPreviewActivated = {
                        wallpaperBean.id?.let { onGravityPreviewActivated?.invoke(it) }
                    }
                } else {
                    binding.gravityPreview.visibility = View.GONE
                    binding.imgView.visibility = View.VISIBLE
                }
            } else if (TouchWallpaperUiHelper.isTouchWallpaper(wallpaperBean)) {
                // Touch branch: the cover stays visible as showCover left it until
                // bindTouchPreviewLayers hides it.
                binding.playerView.visibility = View.GONE
                binding.gravityPreview.visibility = View.GONE
                binding.lenticularPreview.visibility = View.GONE
                binding.clockPreview.visibility = View.GONE
                if (TouchWallpaperUiHelper.isConfigValid(wallpaperBean)) {
                    // The !! operators rely on isConfigValid only passing beans whose layer URLs
                    // are non-null.
                    bindTouchPreviewLayers(
                        upperUrl = TouchWallpaperUiHelper.upperLayerUrl(wallpaperBean)!!,
                        lowerUrl = TouchWallpaperUiHelper.lowerLayerUrl(wallpaperBean)!!
                    )
                } else {
                    binding.touchPreview.visibility = View.GONE
                    binding.imgView.visibility = View.VISIBLE
                }
            } else if (LenticularWallpaperUiHelper.isLenticularWallpaper(wallpaperBean)) {
                binding.playerView.visibility = View.GONE
                binding.gravityPreview.visibility = View.GONE
                binding.clockPreview.visibility = View.GONE
                binding.touchPreview.visibility = View.GONE
                if (LenticularWallpaperUiHelper.isConfigValid(wallpaperBean)) {
                    binding.imgView.visibility = View.GONE
                    binding.lenticularPreview.visibility = View.VISIBLE
                    // The !! relies on isConfigValid only passing beans whose frameUrls are
                    // non-null.
                    binding.lenticularPreview.bind(LenticularWallpaperUiHelper.frameUrls(wallpaperBean)!!)
                } else {
                    binding.lenticularPreview.visibility = View.GONE
                    binding.imgView.visibility = View.VISIBLE
                }
            } else if (ClockWallpaperUiHelper.isClockWallpaper(wallpaperBean)) {
                binding.playerView.visibility = View.GONE
                binding.gravityPreview.visibility = View.GONE
                binding.lenticularPreview.visibility = View.GONE
                binding.touchPreview.visibility = View.GONE
                if (ClockWallpaperUiHelper.isConfigValid(wallpaperBean)) {
                    binding.imgView.visibility = View.GONE
                    binding.clockPreview.visibility = View.VISIBLE
                    binding.clockPreview.bind(
                        styleType = ClockWallpaperUiHelper.styleCode(wallpaperBean)!!,
                        backgroundUrl = ClockWallpaperUiHelper.backgroundUrl(wallpaperBean).orEmpty(),
                        dialImageUrl = ClockWallpaperUiHelper.dialImageUrl(wallpaperBean).orEmpty()
                    )
                } else {
                    binding.clockPreview.visibility = View.GONE
                    binding.imgView.visibility = View.VISIBLE
                }
            } else {
                // Plain branch: the cover stays visible over the player until the coordinator
                // calls hideCover.
                binding.gravityPreview.visibility = View.GONE
                binding.lenticularPreview.visibility = View.GONE
                binding.clockPreview.visibility = View.GONE
                binding.touchPreview.visibility = View.GONE
                if (wallpaperBean.resType == 3) {
                    // 静态壁纸不显示播放器
                    binding.playerView.visibility = View.GONE
                } else {
                    binding.playerView.visibility = View.VISIBLE
                }
            }
            // Runs for every branch, so the save button follows functionType whatever the surface
            // is.
            bindDetailActionButtons(wallpaperBean, binding)
            bindCollectState(wallpaperBean)
            // The VIP badge shows only when userRange is 2.
            binding.vipIv.visibility =
                if (wallpaperBean.userRange == 2) View.VISIBLE else View.GONE
            // These three run in this order. The time binder first hides timeDate and timeSlotBar
            // and clears the tabs, so the weather and emotion binders show them again only for an
            // item that has slots.
            bindTimeWallpaperUi(wallpaperBean, index)
            bindWeatherWallpaperUi(wallpaperBean, index)
            bindEmotionWallpaperUi(wallpaperBean, index)
        }

        /**
         * Always resets the date, the bar and the tabs first, so a holder reused from a slot item
         * never shows stale tabs.
         */
        private fun bindTimeWallpaperUi(wallpaperBean: WallpaperBean, position: Int) {
            binding.timeDate.visibility = View.GONE
            binding.timeSlotBar.visibility = View.GONE
            slotTabAdapter.submit(emptyList(), 0)
            if (wallpaperBean.functionType != 3) return
            // A function-3 wallpaper with null rules returns here, with the bar and date hidden.
            val rules = wallpaperBean.timeWallpaperShowRules ?: return
            binding.timeDate.visibility = View.VISIBLE
            // In preview mode the bar stays hidden even though tabs are bound; applyPreview shows
            // it again when preview ends.
            binding.timeSlotBar.visibility = if (isPreview) View.GONE else View.VISIBLE
            // 功能三隐藏默认的时间、日期与农历文本，改用时段日期和预览时间
            binding.timeText.visibility = View.GONE
            binding.dateText.visibility = View.GONE
            binding.tvLunar.visibility = View.GONE
            binding.tvSlotDate.visibility = View.VISIBLE
            binding.tvSlotPreviewTime.visibility = View.VISIBLE
            binding.tvSlotDate.text = TimeWallpaperUiHelper.formatPreviewDate()
            // The provider, when set, wins over the rule-based default.
            val initialSlot = timeSlotIndexProvider?.invoke(position)
                ?: TimeWallpaperUiHelper.resolveInitialSlotIndex(rules)
            // For example, four rules give the labels 早, 中, 晚, then rule 3's label, or 时段4 if that
            // label is blank.
            val tabItems = rules.mapIndexed { slotIndex, rule ->
                WallpaperSlotTabItem(
                    label = timeSlotLabel(slotIndex, rule),
                    videoUrl = rule.videoUrl
                )
            }
            bindSlotTabs(tabItems, initialSlot)
            // Only an index within the rules updates tvSlotPreviewTime; otherwise it keeps
            // whatever text it had before.
            if (initialSlot in rules.indices) {
                updateTimeSlotPreview(binding, rules[initialSlot])
            }
        }

        private fun bindWeatherWallpaperUi(wallpaperBean: WallpaperBean, position: Int) {
            if (wallpaperBean.functionType != 6) return
            // If the helper returns null for the slots, nothing is shown: timeDate and timeSlotBar
            // stay hidden, as the time binder left them.
            val slots = WeatherWallpaperUiHelper.slots(wallpaperBean) ?: return
            // The date block stays hidden for weather items; only the tab bar is shown.
            binding.timeDate.visibility = View.GONE
            binding.timeSlotBar.visibility = if (isPreview) View.GONE else View.VISIBLE
            // Falls back to the helper default only when no provider is set.
            val initialSlot = timeSlotIndexProvider?.invoke(position)
                ?: WeatherWallpaperUiHelper.resolveInitialSlotIndex()
            bindSlotTabs(
                slots.map { WallpaperSlotTabItem(it.label, it.videoUrl) },
                initialSlot
            )
        }

        /**
         * Same flow as the weather binder but with the emotion helper; a null slot list leaves the
         * time binder's hidden state in place.
         */
        private fun bindEmotionWallpaperUi(wallpaperBean: WallpaperBean, position: Int) {
            if (wallpaperBean.functionType != 7) return
            val slots = EmotionWallpaperUiHelper.slots(wallpaperBean) ?: return
            binding.timeDate.visibility = View.GONE
            binding.timeSlotBar.visibility = if (isPreview) View.GONE else View.VISIBLE
            val initialSlot = timeSlotIndexProvider?.invoke(position)
                ?: EmotionWallpaperUiHelper.resolveInitialSlotIndex()
            bindSlotTabs(
                slots.map { WallpaperSlotTabItem(it.label, it.videoUrl) },
                initialSlot
            )
        }

        /**
         * requestLayout is needed because the tab count can change between binds; the scroll
         * happens only for a selection inside the new items.
         */
        private fun bindSlotTabs(items: List<WallpaperSlotTabItem>, selectedIndex: Int) {
            slotTabAdapter.submit(items, selectedIndex)
            binding.timeSlotBar.requestLayout()
            if (selectedIndex in items.indices) {
                scrollSlotToCenter(selectedIndex)
            }
        }

        /**
         * Ignores an index outside the rules, so a stale index from the host never reaches select
         * or rules[slotIndex].
         */
        fun applyTimeSlotUi(slotIndex: Int, rules: List<TimeWallpaperShowRules>) {
            if (slotIndex !in rules.indices) return
            slotTabAdapter.select(slotIndex)
            scrollSlotToCenter(slotIndex)
            updateTimeSlotPreview(binding, rules[slotIndex])
        }

        fun applyWeatherSlotUi(slotIndex: Int, slots: List<WeatherSlot>) {
            if (slotIndex !in slots.indices) return
            slotTabAdapter.select(slotIndex)
            scrollSlotToCenter(slotIndex)
        }

        fun applyEmotionSlotUi(slotIndex: Int, slots: List<EmotionSlot>) {
            if (slotIndex !in slots.indices) return
            slotTabAdapter.select(slotIndex)
            scrollSlotToCenter(slotIndex)
        }

        /**
         * The text alone shows favourite state, so a collect payload needs nothing else.
         */
        fun bindCollectState(wallpaperBean: WallpaperBean) {
            binding.tvCollection.text = if (wallpaperBean.isFavorite) "已收藏" else "收藏"
        }

        /**
         * Does nothing before the first bind or for a non-gravity bean; the pause and stop calls
         * below have no such guard.
         */
        fun startGravityPreview() {
            if (GravityWallpaperUiHelper.isGravityWallpaper(currentWallpaper ?: return)) {
                binding.gravityPreview.startPreview()
            }
        }

        fun pauseGravityPreview() {
            binding.gravityPreview.pausePreview()
        }

        fun stopGravityPreview() {
            binding.gravityPreview.stopPreview()
        }

        fun startClockPreview() {
            if (ClockWallpaperUiHelper.isClockWallpaper(currentWallpaper ?: return)) {
                binding.clockPreview.startPreview()
            }
        }

        fun pauseClockPreview() {
            binding.clockPreview.pausePreview()
        }

        fun stopClockPreview() {
            binding.clockPreview.stopPreview()
        }

        fun startLenticularPreview() {
            if (LenticularWallpaperUiHelper.isLenticularWallpaper(currentWallpaper ?: return)) {
                binding.lenticularPreview.startPreview()
            }
        }

        fun pauseLenticularPreview() {
            binding.lenticularPreview.pausePreview()
        }

        fun stopLenticularPreview() {
            binding.lenticularPreview.stopPreview()
        }

        fun stopTouchPreview() {
            binding.touchPreview.stopPreview()
        }

        /**
         * The cover stays visible until the touch view has layers. onLayersReady is assigned
         * before bind so it is in place whenever the view reports readiness, and the hasLayers
         * check handles layers that are already there when bind returns.
         */
        private fun bindTouchPreviewLayers(upperUrl: String, lowerUrl: String) {
            binding.touchPreview.visibility = View.VISIBLE
            binding.imgView.visibility = View.VISIBLE
            binding.touchPreview.onLayersReady = {
                binding.imgView.visibility = View.GONE
            }
            binding.touchPreview.bind(upperUrl, lowerUrl)
            if (binding.touchPreview.hasLayers()) {
                binding.imgView.visibility = View.GONE
            }
        }

        /**
         * Used on recycle. It does not change playerView visibility, the slot bar or isPreview;
         * the next bind sets those.
         */
        fun resetUiState() {
            detachPlayerView()
            stopGravityPreview()
            stopClockPreview()
            stopLenticularPreview()
            stopTouchPreview()
            binding.gravityPreview.visibility = View.GONE
            binding.lenticularPreview.visibility = View.GONE
            binding.clockPreview.visibility = View.GONE
            binding.touchPreview.visibility = View.GONE
            showCover()
            hideLoading()
        }

        /**
         * Interface methods the coordinator uses to show or hide the cover over the player.
         */
        override fun showCover() {
            binding.imgView.visibility = View.VISIBLE
        }

        override fun hideCover() {
            binding.imgView.visibility = View.GONE
        }

        /**
         * Same surface choice as the touch branch of bind, but based on currentWallpaper. With no
         * bound bean, or an invalid config, the cover is shown.
         */
        fun showTouchWallpaperPreview() {
            detachPlayerView()
            binding.playerView.visibility = View.GONE
            binding.gravityPreview.visibility = View.GONE
            binding.lenticularPreview.visibility = View.GONE
            binding.clockPreview.visibility = View.GONE
            val wallpaper = currentWallpaper
            if (wallpaper != null && TouchWallpaperUiHelper.isConfigValid(wallpaper)) {
                bindTouchPreviewLayers(
                    upperUrl = TouchWallpaperUiHelper.upperLayerUrl(wallpaper)!!,
                    lowerUrl = TouchWallpaperUiHelper.lowerLayerUrl(wallpaper)!!
                )
            } else {
                binding.touchPreview.visibility = View.GONE
                binding.imgView.visibility = View.VISIBLE
            }
            hideLoading()
        }

        /**
         * The spinner shows only when the bound bean's resType is 4; with no bound bean nothing is
         * shown.
         */
        override fun showLoadingIfDynamic() {
            if (currentWallpaper?.resType == 4) {
                binding.aviLoading.show()
            }
        }

        override fun hideLoading() {
            binding.aviLoading.hide()
        }

        /**
         * Clears the player only when one is attached.
         */
        override fun detachPlayerView() {
            if (binding.playerView.player != null) {
                binding.playerView.player = null
            }
        }

        /**
         * The host callback runs before the local chrome change. list[position] relies on the
         * caller having checked the range, which every click handler does.
         */
        private fun preViewWallpaper(position: Int, isPreview: Boolean) {
            previewFunction?.invoke(position, isPreview)
            applyPreview(this, isPreview, list[position])
        }
    }

    /**
     * Inflated against the parent without attaching; the adapter's context goes to the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            context,
            ItemWallpaperPreviewViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = list.size

    /**
     * The coordinator is told first, so it can release its player from this holder before the
     * previews are stopped. Clearing Glide cancels a pending cover load so it cannot land on the
     * reused view. resetUiState then stops every preview kind, including lenticular.
     */
    override fun onViewRecycled(holder: ItemViewHolder) {
        playbackCoordinator.onHolderRecycled(holder)
        holder.stopGravityPreview()
        holder.stopClockPreview()
        holder.pauseLenticularPreview()
        holder.stopTouchPreview()
        Glide.with(context).clear(holder.binding.imgView)
        holder.resetUiState()
        super.onViewRecycled(holder)
    }

    /**
     * index must be set before bind, because bind passes it to the slot binders and the click
     * handlers read it.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.index = position
        holder.bind(list[position])
    }

    /**
     * With no payloads this does a full rebind. Otherwise each payload is applied in order and
     * unknown payloads are ignored, so a collect change only rewrites the favourite text.
     */
    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        holder.index = position
        val wallpaper = list[position]
        payloads.forEach { payload ->
            when (payload) {
                PAYLOAD_COLLECT -> holder.bindCollectState(wallpaper)
                is PreviewPayload -> applyPreview(holder, payload.isPreview, wallpaper)
            }
        }
    }

    /**
     * Only the player is detached here; the other previews keep their state until recycle or
     * rebind.
     */
    override fun onViewDetachedFromWindow(holder: ItemViewHolder) {
        holder.detachPlayerView()
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * An out-of-range position is ignored; a valid one triggers a payload rebind that updates only
     * the favourite text.
     */
    fun notifyCollectChanged(position: Int) {
        if (position in list.indices) {
            notifyItemChanged(position, PAYLOAD_COLLECT)
        }
    }

    /**
     * Wraps the flag in PreviewPayload, so the payload rebind applies preview chrome without a
     * full bind.
     */
    fun notifyPreviewChanged(position: Int, isPreview: Boolean) {
        if (position in list.indices) {
            notifyItemChanged(position, PreviewPayload(isPreview))
        }
    }

    // 功能类型 2~8 不展示保存按钮
    private fun bindDetailActionButtons(wallpaper: WallpaperBean, binding: ItemWallpaperPreviewViewBinding) {
        // Also called from applyPreview when preview ends, so the save button follows the same
        // rule after a toggle. Type 1 or 9, for example, shows it.
        val showSave = wallpaper.functionType != 2 &&
            wallpaper.functionType != 3 &&
            wallpaper.functionType != 4 &&
            wallpaper.functionType != 5 &&
            wallpaper.functionType != 6 &&
            wallpaper.functionType != 7 &&
            wallpaper.functionType != 8
        binding.llSave.visibility = if (showSave) View.VISIBLE else View.GONE
    }

    /**
     * Entering preview hides every chrome layer, including the slot bar and date. Leaving it shows
     * both button layouts and decides the bar and date from functionType alone.
     */
    private fun applyPreview(holder: ItemViewHolder, isPreview: Boolean, wallpaper: WallpaperBean) {
        holder.isPreview = isPreview
        if (isPreview) {
            holder.binding.buttonLayout.visibility = View.GONE
            holder.binding.bottomButtonLayout.visibility = View.GONE
            holder.binding.timeSlotBar.visibility = View.GONE
            holder.binding.tvSetChatSkin.visibility = View.GONE
            holder.binding.llSetKeyboardSkin.visibility = View.GONE
            holder.binding.llSetChargingAnimation.visibility = View.GONE
            holder.binding.timeDate.visibility = View.GONE
        } else {
            holder.binding.buttonLayout.visibility = View.VISIBLE
            holder.binding.bottomButtonLayout.visibility = View.VISIBLE
            bindDetailActionButtons(wallpaper, holder.binding)
            // 功能6/7 复用 timeSlotBar 展示天气/情绪档，但不显示 timeDate
            if (wallpaper.functionType == 3 ||
                wallpaper.functionType == 6 ||
                wallpaper.functionType == 7
            ) {
                // Types 6 and 7 get the bar without the date, matching their binders.
                holder.binding.timeSlotBar.visibility = View.VISIBLE
                holder.binding.timeDate.visibility =
                    if (wallpaper.functionType == 3) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            } else {
                holder.binding.timeSlotBar.visibility = View.GONE
                holder.binding.timeDate.visibility = View.GONE
            }
        }
    }

    /**
     * A data class, so two payloads with the same flag compare equal.
     */
    private data class PreviewPayload(val isPreview: Boolean)

    companion object {
        /**
         * Matched by equality in the payload when.
         */
        private const val PAYLOAD_COLLECT = "payload_collect"
        /** 时段胶囊是否可点击切换 */
        private const val TIME_SLOT_TAB_CLICK_ENABLED = true

        /**
         * The first three slots always get fixed labels, whatever rule.label says; only later
         * slots use the rule label or a numbered fallback.
         */
        private fun timeSlotLabel(index: Int, rule: TimeWallpaperShowRules): String =
            when (index) {
                0 -> "早"
                1 -> "中"
                2 -> "晚"
                else -> rule.label.ifBlank { "时段${index + 1}" }
            }

        /** 预览态时段时间，随当前选中时段切换 */
        internal fun updateTimeSlotPreview(
            binding: ItemWallpaperPreviewViewBinding,
            rule: TimeWallpaperShowRules
        ) {
            // It sits in the companion so the init click lambda and the holder methods share it;
            // it changes only the preview time text.
            binding.tvSlotPreviewTime.text = TimeWallpaperUiHelper.previewTimeForRule(rule)
        }
    }
}
