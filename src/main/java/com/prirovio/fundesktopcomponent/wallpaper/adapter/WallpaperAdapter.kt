/*
 * Shows wallpapers in a grid with a full-width express feed ad after every thirtieth wallpaper.
 * The screen rows come from displayItems, a flat list built from wallpaperList plus the ads held
 * in slotAds, which is keyed by slot index. Slots the user closes are kept in dismissedSlots and
 * are not filled again until a reset. Callers must call onWallpapersChanged or onWallpapersReset
 * after they change wallpaperList, and releaseAds when they are done, because init registers a
 * listener with WallpaperListAdStore. Ads load in batches through CsjExpressFeedLoader, and each
 * batch that returns ads starts another request for slots that are still empty.
 */
package com.prirovio.fundesktopcomponent.wallpaper.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.ad.csj.CsjExpressFeedLoader
import com.prirovio.fundesktopcomponent.ad.csj.WallpaperListAdStore
import com.prirovio.fundesktopcomponent.databinding.ItemLiveWallpaperBinding
import com.prirovio.fundesktopcomponent.databinding.ItemWallpaperFeedAdBinding
import com.prirovio.fundesktopcomponent.util.Constant
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean

class WallpaperAdapter(
    private val context: Context,
    private val wallpaperList: ArrayList<WallpaperBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var feedLoader: CsjExpressFeedLoader? = null
    /**
     * Stops a second load from starting while one is pending; only the load callback sets it back
     * to false.
     */
    private var loadingAds = false

    /**
     * Placeholder colours are chosen by data index, so the same wallpaper always gets the same
     * colour.
     */
    private val placeholderColors = arrayOf(
        R.color.list_item_color_01,
        R.color.list_item_color_02,
        R.color.list_item_color_03,
        R.color.list_item_color_04,
        R.color.list_item_color_05,
        R.color.list_item_color_06
    )

    companion object {
        const val GRID_SPAN_COUNT = 3
        // One ad slot per 30 wallpapers, so 95 wallpapers give slots 0, 1 and 2, placed after data
        // indices 29, 59 and 89.
        const val AD_INTERVAL = 30
        private const val VIEW_TYPE_WALLPAPER = 0
        private const val VIEW_TYPE_AD = 1
    }

    /**
     * Receives an index into wallpaperList, not an adapter position.
     */
    var onItemClickFunction: ((dataIndex: Int) -> Unit)? = null

    private val displayItems = ArrayList<DisplayItem>()
    /**
     * An ad slot appears in displayItems only while it has a loaded ad here and is not dismissed.
     */
    private val slotAds = LinkedHashMap<Int, TTNativeExpressAd>()
    private val dismissedSlots = HashSet<Int>()

    /**
     * Kept in a field so releaseAds can remove the same lambda instance it registered.
     */
    private val onAdSlotReady: () -> Unit = { ensureAdsLoaded() }

    init {
        WallpaperListAdStore.addOnReadyListener(onAdSlotReady)
        rebuildDisplayItems()
    }

    /**
     * Give this to a GridLayoutManager with the same span count, so ad rows fill the whole row.
     */
    fun createSpanSizeLookup(spanCount: Int = GRID_SPAN_COUNT): GridLayoutManager.SpanSizeLookup {
        return object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (getItemViewType(position) == VIEW_TYPE_AD) spanCount else 1
            }
        }
    }

    /**
     * Forgets dismissals and destroys every ad, so a new list starts with all slots open.
     */
    fun onWallpapersReset() {
        dismissedSlots.clear()
        CsjExpressFeedLoader.destroy(slotAds.values.toList())
        slotAds.clear()
        onWallpapersChanged()
    }

    /**
     * Pruning comes before the rebuild so no row is built for a slot that is out of range, and
     * ensureAdsLoaded then looks for gaps in the new state.
     */
    fun onWallpapersChanged() {
        pruneStaleSlots()
        rebuildDisplayItems()
        ensureAdsLoaded()
        notifyDataSetChanged()
    }

    /**
     * After this feedLoader is null, so a load callback still pending fails the feedLoader !==
     * loader check and destroys its ads instead of storing them.
     */
    fun releaseAds() {
        WallpaperListAdStore.removeOnReadyListener(onAdSlotReady)
        CsjExpressFeedLoader.destroy(slotAds.values.toList())
        slotAds.clear()
        dismissedSlots.clear()
        feedLoader = null
        loadingAds = false
    }

    /**
     * Returns -1 for ad rows and for positions out of range.
     */
    fun wallpaperIndexOf(adapterPosition: Int): Int {
        val item = displayItems.getOrNull(adapterPosition)
        return (item as? DisplayItem.Wallpaper)?.dataIndex ?: -1
    }

    /**
     * Integer division: 29 wallpapers give 0 slots and 60 give 2.
     */
    private fun totalSlotCount(): Int = wallpaperList.size / AD_INTERVAL

    /**
     * When the list shrinks, ads for slots past the new count are destroyed and their dismissals
     * are forgotten.
     */
    private fun pruneStaleSlots() {
        val maxSlots = totalSlotCount()
        slotAds.keys.filter { it >= maxSlots }.forEach { slot ->
            slotAds.remove(slot)?.let { runCatching { it.destroy() } }
        }
        dismissedSlots.removeAll { it >= maxSlots }
    }

    /**
     * After each wallpaper, i equals dataIndex + 1, so dataIndex 59 gives i = 60 and slot 1 goes
     * right after it.
     */
    private fun rebuildDisplayItems() {
        displayItems.clear()
        var i = 0
        wallpaperList.forEachIndexed { dataIndex, _ ->
            displayItems.add(DisplayItem.Wallpaper(dataIndex))
            i++
            if (i % AD_INTERVAL == 0) {
                val slot = i / AD_INTERVAL - 1
                if (slot !in dismissedSlots && slotAds.containsKey(slot)) {
                    displayItems.add(DisplayItem.Ad(slot))
                }
            }
        }
    }

    /**
     * Returns an empty list when ads are switched off or no code id is set, which stops all
     * loading.
     */
    private fun missingOpenSlots(): List<Int> {
        if (Constant.adSwitchStatus == 0) return emptyList()
        val codeId = WallpaperListAdStore.getCodeId()
        if (codeId.isNullOrBlank()) return emptyList()
        val maxSlots = totalSlotCount()
        return (0 until maxSlots).filter { slot ->
            slot !in dismissedSlots && !slotAds.containsKey(slot)
        }
    }

    /**
     * Asks for one ad per open slot in a single request.
     */
    private fun ensureAdsLoaded() {
        val missing = missingOpenSlots()
        if (missing.isEmpty() || loadingAds) return
        val codeId = WallpaperListAdStore.getCodeId() ?: return
        // Nothing loads unless the adapter was built with an Activity context.
        val activity = context as? Activity ?: return
        if (feedLoader == null) {
            feedLoader = CsjExpressFeedLoader(activity)
        }
        loadingAds = true
        val loader = feedLoader
        // The height is always 0; only the width depends on the screen.
        val (width, height) = resolveAdSizeDp()
        feedLoader?.load(
            codeId,
            width,
            height,
            missing.size,
            { ads ->
                if (feedLoader !== loader) {
                    CsjExpressFeedLoader.destroy(ads.toList())
                    return@load
                }
                loadingAds = false
                if (ads.isNotEmpty()) {
                    val addedSlots = ArrayList<Int>(missing.size)
                    var adIndex = 0
                    // Ads are given to the missing slots in ascending order; a slot dismissed
                    // during the load gets its ad destroyed, and any extra ads are destroyed
                    // below.
                    for (slot in missing) {
                        if (adIndex >= ads.size) break
                        if (slot in dismissedSlots) {
                            runCatching { ads[adIndex].destroy() }
                            adIndex++
                            continue
                        }
                        slotAds[slot] = ads[adIndex]
                        addedSlots.add(slot)
                        adIndex++
                    }
                    while (adIndex < ads.size) {
                        runCatching { ads[adIndex].destroy() }
                        adIndex++
                    }
                    // Each insertion finds its position in the current displayItems, so the
                    // earlier inserts do not shift the later ones off their place.
                    addedSlots.sorted().forEach { insertAdSlot(it) }
                    // Runs again when fewer ads came back than were asked for; a batch with no ads
                    // stops the chain.
                    ensureAdsLoaded()
                }
            },
            { dismissAd(it) },
            WallpaperListAdStore.adResponse?.placementAdId
        )
    }

    private fun insertAdSlot(slot: Int) {
        if (slot in dismissedSlots || !slotAds.containsKey(slot)) return
        // Prevents two rows for the same slot.
        if (displayItems.any { it is DisplayItem.Ad && it.slotIndex == slot }) return
        val insertAt = computeAdInsertPosition(slot)
        if (insertAt < 0) return
        displayItems.add(insertAt, DisplayItem.Ad(slot))
        notifyItemInserted(insertAt)
    }

    private fun computeAdInsertPosition(slot: Int): Int {
        // Slot 2 goes after data index 89, so the ad is placed one row after that wallpaper's
        // position.
        val dataIndex = (slot + 1) * AD_INTERVAL - 1
        // Returns -1 when the list is too short to hold this slot.
        if (dataIndex !in wallpaperList.indices) return -1
        displayItems.forEachIndexed { position, item ->
            if (item is DisplayItem.Wallpaper && item.dataIndex == dataIndex) {
                return position + 1
            }
        }
        return -1
    }

    private fun dismissAd(ad: TTNativeExpressAd) {
        // Finds the slot by identity; an ad that is not in slotAds is ignored.
        val slot = slotAds.entries.firstOrNull { it.value === ad }?.key ?: return
        dismissedSlots.add(slot)
        slotAds.remove(slot)
        runCatching { ad.destroy() }
        val position = displayItems.indexOfFirst { it is DisplayItem.Ad && it.slotIndex == slot }
        if (position >= 0) {
            displayItems.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * For 1080 px at density 3, the screen is 360 dp, less 25 gives 335 dp; the width never drops
     * below 200 dp.
     */
    private fun resolveAdSizeDp(): Pair<Float, Float> {
        val density = context.resources.displayMetrics.density
        val screenWidthDp = context.resources.displayMetrics.widthPixels / density
        val gapsDp = 25f
        val widthDp = (screenWidthDp - gapsDp).coerceAtLeast(200f)
        return widthDp to 0f
    }

    override fun getItemViewType(position: Int): Int {
        return if (displayItems.getOrNull(position) is DisplayItem.Ad) VIEW_TYPE_AD else VIEW_TYPE_WALLPAPER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_AD) {
            AdVH(ItemWallpaperFeedAdBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            LiveWallpaperVH(ItemLiveWallpaperBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun getItemCount(): Int = displayItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts depend on getItemViewType giving the matching view type for each position.
        when (val item = displayItems[position]) {
            is DisplayItem.Wallpaper -> (holder as LiveWallpaperVH).bind(item.dataIndex)
            is DisplayItem.Ad -> (holder as AdVH).bind(item.slotIndex)
        }
    }

    /**
     * Removes the ad view from a recycled holder so it can be attached to another container.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is AdVH) {
            holder.clearContainer()
        }
    }

    private sealed class DisplayItem {
        data class Wallpaper(val dataIndex: Int) : DisplayItem()
        data class Ad(val slotIndex: Int) : DisplayItem()
    }

    inner class AdVH(private val binding: ItemWallpaperFeedAdBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(slotIndex: Int) {
            // If the slot has no ad, it returns without touching the container.
            val ad = slotAds[slotIndex] ?: return
            val container = binding.adContainer
            container.removeAllViews()
            val adView = ad.expressAdView ?: return
            (adView.parent as? ViewGroup)?.removeView(adView)
            container.addView(
                adView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }

        fun clearContainer() {
            binding.adContainer.removeAllViews()
        }
    }

    inner class LiveWallpaperVH(private val binding: ItemLiveWallpaperBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(dataIndex: Int) {
            val wallpaper = wallpaperList.getOrNull(dataIndex) ?: return
            val gridPreviewUrl = wallpaper.coverPreviewUrl
            // Uses coverUrl when no preview URL is set.
            Glide.with(context)
                .load(gridPreviewUrl ?: wallpaper.coverUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .error(R.color.gray_c)
                .placeholder(placeholderColors[dataIndex % placeholderColors.size])
                .into(binding.imgView)
            // userRange 2 hides ivFree; every other value shows it.
            binding.ivFree.visibility = if (wallpaper.userRange == 2) View.GONE else View.VISIBLE
            binding.imgView.setOnClickListener {
                onItemClickFunction?.invoke(dataIndex)
            }
            val signageText = wallpaper.signageText
            // The tag is hidden when there is no text, so a reused view does not keep an old
            // label.
            if (!signageText.isNullOrEmpty()) {
                binding.tvTag.visibility = View.VISIBLE
                binding.tvTag.text = signageText
            } else {
                binding.tvTag.visibility = View.GONE
            }
        }
    }
}
