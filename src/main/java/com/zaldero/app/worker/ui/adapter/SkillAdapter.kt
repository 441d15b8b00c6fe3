/*
 * Binds each skill item to a list row that has one skill field and four alias fields, each with
 * its own clear button. The row's watchers write every edit straight into the bound item and set
 * isChange, so outside code can read the edited items from the list and check whether the user
 * changed anything. bindView attaches the watchers before it fills the fields. Filling them runs
 * the watchers once, which sets the clear buttons and tips for this item; bindView then resets
 * isChange. watchItem keeps one adapter watcher per field when rows are recycled.
 */
package com.zaldero.app.worker.ui.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.widget.edittext.ShapeEditText
import com.zaldero.app.base.extend.underlineFilter
import com.zaldero.app.worker.R
import com.zaldero.app.worker.bean.SkillBean

/**
 * toMutableList makes a new list, but it holds the same item objects, so edits made in the rows
 * change the caller's items too.
 */
class SkillAdapter(context: Context, list: List<SkillBean.Item>?) :
    SimpleAdapter<SkillBean.Item>(context, list?.toMutableList()) {
    /**
     * Becomes true when any field's watcher runs after the last bind, and only this adapter can
     * set it.
     */
    var isChange = false
        private set
    override fun getContentView(): Int {
        return R.layout.listitem_worker_skill
    }


    override fun bindView(view: View, position: Int, t: SkillBean.Item) {
        // Rows are numbered from 1, so position 0 shows 1 before the label text.
        view.findViewById<TextView>(R.id.tv_title).text = "${position + 1}技能:"
        // Each watcher writes straight into the bound item t, so edits reach the list without any
        // save step. watchItem first drops the watcher of the item the row showed before.
        view.findViewById<ShapeEditText>(R.id.et_skill).watchItem(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // The clear button and the tips line both depend on whether the skill text is empty,
            // so they show and hide together. The alias watchers drive only their own clear
            // buttons.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    view.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.GONE
                } else {
                    view.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.VISIBLE
                }
                // Calling toString on an empty field gives an empty string. So once the field has
                // been filled or cleared, the item holds an empty string rather than null.
                t.skill = s?.toString()
                isChange = true
                if (t.skill.isNullOrEmpty()) {
                    view.findViewById<TextView>(R.id.tv_tips).visibility = View.GONE
                } else {
                    view.findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        view.findViewById<ShapeEditText>(R.id.et_alias1).watchItem(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // This follows the same pattern as the skill watcher, but it has no tips line.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    view.findViewById<LinearLayout>(R.id.ll_alias1_delete).visibility = View.GONE
                } else {
                    view.findViewById<LinearLayout>(R.id.ll_alias1_delete).visibility = View.VISIBLE
                }
                t.alias1 = s?.toString()
                isChange = true
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        view.findViewById<ShapeEditText>(R.id.et_alias2).watchItem(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    view.findViewById<LinearLayout>(R.id.ll_alias2_delete).visibility = View.GONE
                } else {
                    view.findViewById<LinearLayout>(R.id.ll_alias2_delete).visibility = View.VISIBLE
                }
                t.alias2 = s?.toString()
                isChange = true
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        view.findViewById<ShapeEditText>(R.id.et_alias3).watchItem(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    view.findViewById<LinearLayout>(R.id.ll_alias3_delete).visibility = View.GONE
                } else {
                    view.findViewById<LinearLayout>(R.id.ll_alias3_delete).visibility = View.VISIBLE
                }
                t.alias3 = s?.toString()
                isChange = true
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        view.findViewById<ShapeEditText>(R.id.et_alias4).watchItem(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    view.findViewById<LinearLayout>(R.id.ll_alias4_delete).visibility = View.GONE
                } else {
                    view.findViewById<LinearLayout>(R.id.ll_alias4_delete).visibility = View.VISIBLE
                }
                t.alias4 = s?.toString()
                isChange = true
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Clearing goes through setText, so the field's watcher runs. It empties the item's field,
        // hides this button and sets isChange.
        view.findViewById<LinearLayout>(R.id.ll_delete).setOnClickListener {
            view.findViewById<ShapeEditText>(R.id.et_skill).setText(null)
        }
        view.findViewById<LinearLayout>(R.id.ll_alias1_delete).setOnClickListener {
            view.findViewById<ShapeEditText>(R.id.et_alias1).setText(null)
        }
        view.findViewById<LinearLayout>(R.id.ll_alias2_delete).setOnClickListener {
            view.findViewById<ShapeEditText>(R.id.et_alias2).setText(null)
        }
        view.findViewById<LinearLayout>(R.id.ll_alias3_delete).setOnClickListener {
            view.findViewById<ShapeEditText>(R.id.et_alias3).setText(null)
        }
        view.findViewById<LinearLayout>(R.id.ll_alias4_delete).setOnClickListener {
            view.findViewById<ShapeEditText>(R.id.et_alias4).setText(null)
        }
        view.findViewById<EditText>(R.id.et_skill).underlineFilter(8)
        view.findViewById<EditText>(R.id.et_alias1).underlineFilter(8)
        view.findViewById<EditText>(R.id.et_alias2).underlineFilter(8)
        view.findViewById<EditText>(R.id.et_alias3).underlineFilter(8)
        view.findViewById<EditText>(R.id.et_alias4).underlineFilter(8)
        // The watchers are already attached, so each setText here runs them with the item's own
        // value. That puts the clear buttons and tips in the right state for this item and marks
        // isChange, which the end of the method resets.
        view.findViewById<ShapeEditText>(R.id.et_skill).setText(t.skill)
        view.findViewById<ShapeEditText>(R.id.et_alias1).setText(t.alias1)
        view.findViewById<ShapeEditText>(R.id.et_alias2).setText(t.alias2)
        view.findViewById<ShapeEditText>(R.id.et_alias3).setText(t.alias3)
        view.findViewById<ShapeEditText>(R.id.et_alias4).setText(t.alias4)
        // Hides the divider only on the last row, for example position 2 when there are 3 items.
        // The else branch shows it again on a recycled row that was last before.
        if (position == this.getItemCount() - 1){
            view.findViewById<View>(R.id.v_line).visibility = View.GONE
        } else {
            view.findViewById<View>(R.id.v_line).visibility = View.VISIBLE
        }
        // filling the fields above fires the watchers; binding itself is no user change
        isChange = false
    }

    /**
     * Attaches the watcher of the item now bound, removing the one a recycled row still holds, so
     * it no longer writes into the item shown before.
     */
    private fun EditText.watchItem(watcher: TextWatcher) {
        (getTag(R.id.et_skill) as? TextWatcher)?.let { removeTextChangedListener(it) }
        // R.id.et_skill serves only as the tag key. Each EditText keeps its own tag, so the five
        // fields hold separate watchers under the same key.
        setTag(R.id.et_skill, watcher)
        // Adding after the removal leaves exactly one watcher from this adapter on the field.
        addTextChangedListener(watcher)
    }
}
