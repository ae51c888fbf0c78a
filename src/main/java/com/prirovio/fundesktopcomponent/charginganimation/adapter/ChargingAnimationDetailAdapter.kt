/*
 * Binds full-page previews for WallpaperBean items, each a cover image layered with a media3
 * PlayerView, and shares video control with a playback coordinator passed in from outside. Binding
 * only loads the cover and resets the cover and loading state. The holder hands its PlayerView and
 * its cover and loading toggles to the coordinator through WallpaperVideoPreviewHolder. When a
 * view detaches and the coordinator does not report playback at its position, it loses its player
 * and shows the cover again. On recycling, the coordinator is told first, then the Glide request
 * is cleared and the UI reset.
 */
package com.prirovio.fundesktopcomponent.charginganimation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.databinding.ItemChargingAnimationDetailBinding
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.util.WallpaperVideoPlaybackCoordinator
import com.prirovio.fundesktopcomponent.wallpaper.util.WallpaperVideoPreviewHolder

class ChargingAnimationDetailAdapter(
    private val list: ArrayList<WallpaperBean>,
    private val playbackCoordinator: WallpaperVideoPlaybackCoordinator
) : RecyclerView.Adapter<ChargingAnimationDetailAdapter.ItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            ItemChargingAnimationDetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        // The coordinator hears about the holder before anything is reset, while the holder still
        // holds its PlayerView. Clearing Glide afterwards cancels any cover load still running for
        // the previous item.
        playbackCoordinator.onHolderRecycled(holder)
        Glide.with(holder.itemView).clear(holder.binding.imgView)
        holder.resetUiState()
        super.onViewRecycled(holder)
    }

    override fun onViewDetachedFromWindow(holder: ItemViewHolder) {
        // bindingAdapterPosition can be -1 (NO_POSITION) at this point. The player stays attached
        // only when the coordinator reports playback at that position; otherwise the view drops
        // its player and the cover covers it again.
        if (!playbackCoordinator.isPlayingAt(holder.bindingAdapterPosition)) {
            holder.detachPlayerView()
            holder.showCover()
        }
        super.onViewDetachedFromWindow(holder)
    }

    inner class ItemViewHolder(val binding: ItemChargingAnimationDetailBinding) :
        RecyclerView.ViewHolder(binding.root),
        WallpaperVideoPreviewHolder {

        /**
         * Every holder starts with no controls, no player and the cover visible. Keeping content
         * on reset, together with shutter colour 0, leaves the last frame in place instead of a
         * black surface when the player is removed.
         */
        init {
            binding.playerView.useController = false
            // 尤其是在playerView.player = null时，保持上一帧，而不是变成黑色
            binding.playerView.setKeepContentOnPlayerReset(true)
            binding.playerView.setShutterBackgroundColor(0)
            binding.playerView.player = null
            showCover()
        }

        fun bind(bean: WallpaperBean) {
            // Only the PlayerView is made visible here; what shows on screen still depends on the
            // cover image drawn with it.
            binding.playerView.visibility = View.VISIBLE
            Glide.with(binding.root.context)
                .load(bean.coverPreviewUrl ?: bean.coverUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.color.gray_f3)
                .error(R.color.gray_c)
                .into(binding.imgView)
            // The cover is shown and loading hidden on every bind, so state left by the previous
            // item does not carry over to the new one.
            showCover()
            hideLoading()
        }

        fun resetUiState() {
            showCover()
            hideLoading()
        }

        override fun getPreviewPlayerView(): PlayerView = binding.playerView

        override fun showCover() {
            binding.imgView.visibility = View.VISIBLE
        }

        override fun hideCover() {
            binding.imgView.visibility = View.GONE
        }

        override fun showLoadingIfDynamic() {
            binding.aviLoading.show()
        }

        override fun hideLoading() {
            binding.aviLoading.hide()
        }

        override fun detachPlayerView() {
            // It clears only when a player is attached, so a second call does nothing.
            if (binding.playerView.player != null) {
                binding.playerView.player = null
            }
        }
    }
}
