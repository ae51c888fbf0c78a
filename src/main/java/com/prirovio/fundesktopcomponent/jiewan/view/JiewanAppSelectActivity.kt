/*
 * Lets the user pick up to 10 installed apps and returns their package names as the activity
 * result. Preselected packages come from the intent, installed apps are queried off the main
 * thread, and the search text filters that loaded list into the adapter. The selectedPackages set
 * given to the adapter is the same one confirmSelection returns; the adapter callbacks only update
 * the confirm label or show the limit toast.
 */
package com.prirovio.fundesktopcomponent.jiewan.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.databinding.ActivityJiewanAppSelectBinding
import com.prirovio.fundesktopcomponent.jiewan.adapter.JiewanAppSelectRvAdapter
import com.prirovio.fundesktopcomponent.jiewan.bean.JiewanAppInfo
import com.prirovio.fundesktopcomponent.jiewan.util.JiewanInstalledAppHelper
import com.prirovio.fundesktopcomponent.widget.MyToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JiewanAppSelectActivity : BaseActivity() {

    private lateinit var binding: ActivityJiewanAppSelectBinding
    private lateinit var adapter: JiewanAppSelectRvAdapter

    private val allApps = mutableListOf<JiewanAppInfo>()
    /**
     * A linked set, so duplicates from the intent collapse and the returned list keeps insertion
     * order.
     */
    private val selectedPackages = linkedSetOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding = ActivityJiewanAppSelectBinding.inflate(mLayoutInflater)
        setContentView(binding.root)

        // Nothing is checked against the limit here; more than 10 incoming packages make
        // confirmSelection show the toast and return no result.
        intent.getStringArrayListExtra(EXTRA_SELECTED_PACKAGES)?.let(selectedPackages::addAll)

        // 10 is the limit passed to the adapter, matching the check in confirmSelection.
        adapter = JiewanAppSelectRvAdapter(
            this,
            mutableListOf(),
            selectedPackages,
            10,
            { updateConfirmText() },
            { MyToast(this, "最多选择10个应用").show() },
        )

        binding.ivBack.setOnClickListener { finish() }
        binding.tvConfirm.setOnClickListener { confirmSelection() }
        binding.rvApps.layoutManager = LinearLayoutManager(this)
        binding.rvApps.adapter = adapter
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                filterApps(s?.toString().orEmpty())
            }
        })

        updateConfirmText()
        loadApps()
    }

    private fun loadApps() {
        showLoadingDialog()
        // Runs in lifecycleScope, so it is cancelled with the activity; the query runs on IO and
        // the list work resumes on the main thread.
        lifecycleScope.launch {
            val apps = withContext(Dispatchers.IO) {
                JiewanInstalledAppHelper.queryLauncherApps(this@JiewanAppSelectActivity)
            }
            dismissLoadingDialog()
            allApps.clear()
            allApps.addAll(apps)
            // Reapplies whatever was typed while loading instead of showing the full list.
            filterApps(binding.etSearch.text?.toString().orEmpty())
        }
    }

    private fun filterApps(keyword: String) {
        // Trimmed, case-insensitive match on label or package name, e.g. "  Mail " matches a label
        // "Mail App"; a blank keyword shows every app.
        val k = keyword.trim().lowercase()
        val list = if (k.isEmpty()) {
            allApps
        } else {
            allApps.filter { app ->
                app.label.lowercase().contains(k) ||
                    app.packageName.lowercase().contains(k)
            }
        }
        adapter.submitList(list)
    }

    private fun updateConfirmText() {
        // e.g. three selected packages show 完成(3).
        binding.tvConfirm.text = if (selectedPackages.isEmpty()) {
            "完成"
        } else {
            "完成(${selectedPackages.size})"
        }
    }

    private fun confirmSelection() {
        if (selectedPackages.size > 10) {
            MyToast(this, "最多选择10个应用").show()
            return
        }
        val data = Intent().putStringArrayListExtra(
            EXTRA_SELECTED_PACKAGES,
            ArrayList(selectedPackages),
        )
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object {
        const val EXTRA_SELECTED_PACKAGES = "selected_packages"

        /**
         * Builds the launch intent with the current selection; the caller reads the same extra
         * from the result.
         */
        fun createIntent(activity: Activity, selected: List<String>): Intent {
            return Intent(activity, JiewanAppSelectActivity::class.java).apply {
                putStringArrayListExtra(EXTRA_SELECTED_PACKAGES, ArrayList(selected))
            }
        }
    }
}
