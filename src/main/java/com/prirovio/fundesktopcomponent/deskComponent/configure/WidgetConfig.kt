package com.prirovio.fundesktopcomponent.deskComponent.configure

class WidgetConfig {
    companion object{
        /**
         * Widget ids are strings compared by value, so every id must be unique. Numbers are not in
         * order of kind (Calendar_Small is "025", after "024"), so pick a new id from values not
         * yet used.
         */
        const val Air_Condition = "001" // 空调状态小部件 2x4
        const val Answers_Book = "002" // 答案之书 2x2
        const val Calendar_Big = "003" // 日历 2x4
        const val Calendar_Small = "025" // 日历 2x2
        const val Number_Clock_Big = "004" // 数字时钟 2x4
        const val Number_Clock_Small = "018" // 数字时钟 2x2
        const val Double_Photo_01 = "005" // 双图片小部件-mark 2x2
        const val Double_Photo_02 = "021" // 双图片小部件-brush 2x2
        const val Elect_Incense_Big = "006" // 电子香烛 2x4
        const val Elect_Incense_Small = "007" // 电子香烛 2x2
        const val Fan = "008" // 电风扇 2x2
        const val Flip_Page_Clock = "009" // 翻页钟 2x4
        const val Fortuna_Wooden_Fish = "010" // 电子木鱼 2x2
        const val Fortune_Charms = "011" // 运势签文 2x2
        const val Lottery = "012" // 刮刮乐 2x2
        const val Single_Photo_01_Fixed = "013" // 单图小部件 固定功能 2x2
        const val Single_Photo_01_Carousel = "023" // 单图小部件 轮播功能 2x2
        const val More_Photo_02_Carousel = "024" // 多图小部件 轮播功能 2x4
        const val Single_Photo_02 = "020" // 单图小部件-time 2x2
        const val Three_Photo_01 = "014" // 三图小部件 2x4
        const val Three_Photo_02 = "022" // 三图小部件 gram 2x4
        const val Wooden_Fish = "015" // 电子木鱼 2x2
        const val Worker_Calendar_Big = "016" // 农历日历 2x4
        const val Worker_Calendar_Small = "017" // 农历日历 2x2
        const val Dial_Clock_Small = "019" // 指针式钟表 2x2

        const val Anniversary_01 = "026" // 纪念日小部件 2x2
        const val Anniversary_02 = "027" // 纪念日小部件 2x2
        const val Anniversary_03 = "028" // 纪念日小部件 2x2
        const val Anniversary_04 = "029" // 纪念日小部件 2x2
        /**
         * Anniversary ids jump from "029" to "040" because "030" to "039" already belong to
         * countdown and weather widgets.
         */
        const val Anniversary_05 = "040" // 纪念日小部件 2x2
        const val Anniversary_06 = "041" // 纪念日小部件 2x2
        const val Anniversary_07 = "042" // 纪念日小部件 2x2

        const val CountdownDays_01 = "030" // 倒计日小部件-艺术字体 2x2
        const val CountdownDays_02 = "036" // 倒计日小部件-蝶恋 2x2
        const val CountdownDays_03 = "037" // 倒计日小部件-甲骨文 2x2
        const val CountdownDays_04 = "038" // 倒计日小部件 2x2
        const val CountdownDays_05 = "039" // 倒计日小部件 2x2

        const val Battery_01 = "043" // 电子充电小部件-甲骨文 2x2
        const val Battery_02 = "044" // 电子充电小部件 2x2
        const val Battery_03 = "045" // 电子充电小部件 2x2
        const val Battery_04 = "046" // 电子充电小部件 2x2
        const val Battery_05 = "047" // 电子充电小部件 2x2
        const val Battery_06 = "048" // 电子充电小部件 2x2

        const val Electronic_Badge_Circle = "050" // 电子工牌-圆形 2x2
        const val Electronic_Badge_Heart = "051" // 电子工牌-爱心 2x2
        const val Electronic_Badge_Square = "052" // 电子工牌-方形 2x2

        const val Weather_Small_01 = "031" // 天气小部件-小-A(暖色) 2x2
        const val Weather_Big_02 = "032" // 天气小部件-大-B(花头) 2x4
        const val Weather_Big_03 = "033" // 天气小部件-大-C(冷色) 2x4
        const val Weather_Small_04 = "034" // 天气小部件-小-D(暖色点阵) 2x2
        const val Weather_Big_05 = "035" // 天气小部件-大-E(透明柔和) 2x4

        /**
         * The only id that is not a three-digit number; it still needs its own entry in
         * widgetStyleMap.
         */
        const val JieWan = "jiewan" //界玩小部件

        /**
         * Holds only the six battery ids; a new battery style must be added here as well as to
         * widgetStyleMap.
         */
        val battery_Array = arrayOf(Battery_01, Battery_02, Battery_03, Battery_04, Battery_05, Battery_06)

        /**
         * 定制 widget 样式： 2x4 或 2x2
         */
        val widgetStyleMap = mapOf(
            Air_Condition to "2x4",
            Answers_Book to "2x2",
            Calendar_Big to "2x4",
            Calendar_Small to "2x2",
            Number_Clock_Big to "2x4",
            Double_Photo_01 to "2x2",
            Double_Photo_02 to "2x2",
            Elect_Incense_Big to "2x4",
            Elect_Incense_Small to "2x2",
            Fan to "2x2",
            Flip_Page_Clock to "2x4",
            Fortuna_Wooden_Fish to "2x2",
            Fortune_Charms to "2x2",
            Lottery to "2x2",
            Single_Photo_01_Fixed to "2x2",
            Single_Photo_01_Carousel to "2x2",
            Single_Photo_02 to "2x2",
            Three_Photo_01 to "2x4",
            Three_Photo_02 to "2x4",
            Wooden_Fish to "2x2",
            Worker_Calendar_Big to "2x4",
            Worker_Calendar_Small to "2x2",
            Number_Clock_Small to "2x2",
            Dial_Clock_Small to "2x2",
            More_Photo_02_Carousel to "2x4",


            Anniversary_01 to "2x2",
            Anniversary_02 to "2x2",
            Anniversary_03 to "2x2",
            Anniversary_04 to "2x2",
            Anniversary_05 to "2x2",
            Anniversary_06 to "2x2",
            Anniversary_07 to "2x2",

            CountdownDays_01 to "2x2",
            CountdownDays_02 to "2x2",
            CountdownDays_03 to "2x2",
            CountdownDays_04 to "2x2",
            CountdownDays_05 to "2x2",

            Weather_Small_01 to "2x2",
            Weather_Big_02 to "2x4",
            Weather_Big_03 to "2x4",
            Weather_Small_04 to "2x2",
            Weather_Big_05 to "2x4",

            Battery_01 to "2x2",
            Battery_02 to "2x2",
            Battery_03 to "2x2",
            Battery_04 to "2x2",
            Battery_05 to "2x2",
            Battery_06 to "2x2",

            Electronic_Badge_Circle to "2x2",
            Electronic_Badge_Heart to "2x2",
            Electronic_Badge_Square to "2x2",

            JieWan to "2x4"
        )
    }
}
