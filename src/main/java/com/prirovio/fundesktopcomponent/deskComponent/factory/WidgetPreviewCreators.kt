/*
 * Builds the map from style code to preview creator once, on the first read of all. The creators
 * listed here go in first, and any code they lack is filled in from WidgetPreviewCreatorMap().
 * Each key is then checked against its creator's styleCode, and later reads get the same map.
 */
package com.prirovio.fundesktopcomponent.deskComponent.factory

/**
 * 预览组件工厂注册中心（单一入口）
 *
 * 新增特殊组件写法步骤：
 *  1. 新建一个实现 WidgetPreviewCreator 的类
 *  2. 在下方 all 的 mutableMapOf(...) 里补一行 `"XXX" to XxxCreator()`
 *
 * 运行期校验：all 的 map key 必须与所有 Creator 的 styleCode 一致（由下方 apply 块保证）
 */
object WidgetPreviewCreators {

    // 使用默认委托（LazyThreadSafetyMode.SYNCHRONIZED）
    val all: Map<String, WidgetPreviewCreator> by lazy {
        // putIfAbsent keeps these entries when WidgetPreviewCreatorMap has the same code. If
        // require fails, for example "003" mapped to a creator whose styleCode is "025", the
        // exception leaves the lazy initializer, all stays uninitialized, and the next read runs
        // the block again.
        mutableMapOf(
            "002" to AnswerBookPreviewCreator() ,
            "025" to CalendarSmallCreator() ,
            "001" to AirConditionPreviewCreator() ,
            "005" to DoublePhoto01PreviewCreator() ,
            "020" to SinglePhoto02PreviewCreator() ,
            "008" to FanPreviewCreator() ,
            "010" to FortunaWoodenFishPreviewCreator() ,
            "021" to DoublePhoto02PreviewCreator() ,
            "012" to LotteryPreviewCreator() ,
            "017" to WorkerCalendarSmallCreator() ,
            "016" to WorkerCalendarBigCreator() ,
            "011" to FortuneCharmsSmallCreator() ,
            "024" to MorePhoto02CarouselPreviewCreator() ,
            "023" to SinglePhoto01CarouselPreviewCreator() ,
            "022" to ThreePhoto02PreviewCreator() ,
            "003" to CalendarBigCreator() ,
            "015" to WoodenFishSmallCreator() ,
            "007" to ElectIncenseSmallCreator() ,
            "006" to ElectIncenseBigCreator() ,

        ).apply {
            // 其余样式（含 "004"、"009"）取自 WidgetPreviewCreatorMap，它登记了全部样式
            WidgetPreviewCreatorMap().forEach { (code, creator) -> putIfAbsent(code, creator) }
            // 防御：key 必须与 Creator.styleCode 一致
            forEach { (key, creator) ->
                require(key == creator.styleCode) {
                    "Key $key doesn't match Creator.styleCode ${creator.styleCode}"
                }
            }
        }
    }
}
