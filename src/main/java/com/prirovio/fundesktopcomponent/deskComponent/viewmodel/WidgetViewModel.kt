/*
 * Loads a desktop widget catalog in stages and exposes each stage through LiveData. getWidgetData
 * shows the cached catalog first, then calls getWidgetCatalogList. That call fetches fresh
 * categories, merges them into the current list, then runs loadWidgetsList to fetch each
 * category's widgets concurrently and re-cache the result. Network and cache work runs on
 * Dispatchers.IO, while LiveData is written back inside viewModelScope. catalogLoadJob and
 * widgetsLoadJob are held so that starting a new refresh cancels the one still running.
 */
package com.prirovio.fundesktopcomponent.deskComponent.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.prirovio.fundesktopcomponent.deskComponent.bean.WidgetsBean
import com.prirovio.fundesktopcomponent.deskComponent.model.CatalogCode
import com.prirovio.fundesktopcomponent.deskComponent.repository.WidgetRepository
import com.prirovio.fundesktopcomponent.wallpaper.bean.TitleItem

import java.net.UnknownHostException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WidgetViewModel(
    private val repository: WidgetRepository
) : ViewModel() {

    private val _topAreaList = MutableLiveData<List<TitleItem>>()
    val topAreaList: LiveData<List<TitleItem>> = _topAreaList

    // 小组件模块结构信息列表( catalog + widget )
    private val _widgetList = MutableLiveData<List<TitleItem>>()
    val widgetList: LiveData<List<TitleItem>> = _widgetList

    /**
     * Set to 1 as soon as a catalog response arrives, even an unsuccessful one. Set to 2 on
     * UnknownHostException and to 3 on any other non-cancellation failure.
     */
    private val _loadState = MutableLiveData<Int>()
    val loadState: LiveData<Int> = _loadState

    /**
     * Set true when a catalog refresh ends, on failures too; this class never resets it to false.
     */
    private val _refreshFinish = MutableLiveData<Boolean>()
    val refreshFinish: LiveData<Boolean> = _refreshFinish

    private val _widgetDetailsList = MutableLiveData<List<WidgetsBean>>()
    val widgetDetailsList: LiveData<List<WidgetsBean>> = _widgetDetailsList

    private var catalogLoadJob: Job? = null
    private var widgetsLoadJob: Job? = null

    // 获取顶部推荐位
    fun getTopAreaList() {
        viewModelScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    repository.getCatalogList(CatalogCode.COMPONENT_TOP_AREA.value)
                }
                // On an unsuccessful result, or on any exception caught below, topAreaList keeps
                // its previous value.
                if (result.success) {
                    _topAreaList.value = result.result.childrenList
                }
            } catch (_: Exception) {
            }
        }
    }

    // 加载数据
    fun getWidgetData() {
        viewModelScope.launch {
            // 启动时，先展示缓存
            val cachedWidgetsListData = withContext(Dispatchers.IO) {
                repository.readCache()
            }
            // A null or empty cache leaves widgetList untouched rather than clearing it.
            if (cachedWidgetsListData?.isNotEmpty() == true) {
                _widgetList.value = cachedWidgetsListData
            }

            // 再走接口刷新
            getWidgetCatalogList()
        }
    }

    // 获取catalog
    fun getWidgetCatalogList() {
        // Cancelling both jobs stops an older widget fetch from writing into the list that this
        // refresh is about to merge.
        catalogLoadJob?.cancel()
        widgetsLoadJob?.cancel()

        catalogLoadJob = viewModelScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    repository.getCatalogList(CatalogCode.COMPONENT_CATEGORY.value)
                }
                _loadState.value = 1
                if (result.success) {
                    result.result.childrenList?.let { catalogList ->
                        mergeCatalogList(catalogList)
                        loadWidgetsList()
                    } ?: run {
                        _refreshFinish.value = true
                    }
                } else {
                    _refreshFinish.value = true
                }

            } catch (e: Exception) {
                // Rethrown so that cancellation by a newer refresh is not reported as a load error
                // in loadState.
                if (e is CancellationException) {
                    throw e
                }
                if (e is UnknownHostException) {
                    _loadState.value = 2
                } else {
                    _loadState.value = 3
                }
                _refreshFinish.value = true
            }
        }
    }

    /**
     * Example: the current list holds A(id 1, widgets w1) and B(id 2, widgets w2), and the fresh
     * list is B', C. The result is B' carrying w2, plus C with its own children; A is dropped
     * because it is not in the fresh list.
     */
    private fun mergeCatalogList(freshCatalogList: List<TitleItem>) {
        val currentList = _widgetList.value?.toMutableList() ?: mutableListOf()
        // With duplicate ids, associate keeps the children of the last matching item.
        val oldWidgetMap = currentList
            .associate { it.id to it.childrenList }

        // 清空旧数据
        currentList.clear()

        // 合并新拉取的分类中的数据和老的childWidgetsList组件数据
        val newList = freshCatalogList.map { catalog ->
            catalog.copy(
                childrenList = oldWidgetMap[catalog.id] ?: catalog.childrenList
            )
        }

        // 添加新数据
        currentList.addAll(newList)
        _widgetList.value = currentList
    }

    // 加载组件数据
    private fun loadWidgetsList() {
        widgetsLoadJob?.cancel()
        widgetsLoadJob = viewModelScope.launch {
            try {
                // The check is true only for a non-null empty list. For a null list, map below
                // returns null, so awaitAll and the fetches are skipped.
                if (_widgetList.value?.isEmpty() == true) {
                    return@launch
                }
                // coroutineScope waits for every category. fetchWidgetsForCategory swallows
                // non-cancellation errors, so one failed category keeps its old children and does
                // not abort the others.
                coroutineScope {
                    _widgetList.value?.map { titleItem ->
                        // 每个分类并发加载组件数据
                        async {
                            fetchWidgetsForCategory(titleItem)
                        }
                    }?.awaitAll()
                }
                // 刷新完成后，将新数据缓存
                withContext(Dispatchers.IO) {
                    repository.cacheWidgetsListData(_widgetList.value)
                }

                // 刷新完成后，通过生成全新的List触发LiveData刷新并更新UI
                _widgetList.value = _widgetList.value?.toList()
            } catch (e: Exception) {
                if (e is CancellationException) {
                    throw e
                }
            } finally {
                // The finally block also runs when a newer refresh cancels this job, so finish is
                // still reported.
                _refreshFinish.value = true
            }
        }
    }

    private suspend fun fetchWidgetsForCategory(titleItem: TitleItem) {
        try {
            val result = withContext(Dispatchers.IO) { // 明确指定在IO线程
                repository.getWidgetsList(titleItem.id)
            }
            if (result.success) {
                // If the result is unsuccessful, the category keeps the children it already had
                // from the cache or the merge.
                titleItem.childrenList = result.result.records
            }
        } catch (e: Exception) {
            // 取消异常继续抛出，其他异常忽略
            if (e is CancellationException) {
                throw e
            }
        }
    }

    fun getWidgetDetail(resId: String) {
        viewModelScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    repository.getWidgetsDetail(1, resId)
                }
                if (result.success) {
                    val widgetDetails = result.result
                    // The single detail is wrapped in a one-element list because widgetDetailsList
                    // exposes a list.
                    val widgetsBean = ArrayList<WidgetsBean>()
                    widgetsBean.add(
                        WidgetsBean(
                            widgetDetails.id,
                            widgetDetails.name,
                            widgetDetails.resId,
                            widgetDetails.resType,
                            widgetDetails.componentStyleCode,
                            widgetDetails.coverUrl,
                            widgetDetails.userRange,
                            widgetDetails.jumpUrl,
                            widgetDetails.cornerUrl
                        )
                    )
                    _widgetDetailsList.value = widgetsBean
                }
            } catch (_: Exception) {
            }
        }
    }

}
