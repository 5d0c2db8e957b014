/*
 * Drives the live-channel screen. showCategories fills the category list and calls loadCategory
 * with the chosen id. loadCategory fetches that category's streams, groups them into
 * LogicalChannel rows and empties the stream list. Clicking a channel then fills the stream list
 * through showStreams. The login, status text and both adapters live for the whole activity, and
 * subclasses change only acceptsCategory.
 */
package com.example.unitv.activities

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.ContentAdapter
import com.example.unitv.R
import com.example.unitv.models.LogicalChannel
import kotlinx.coroutines.launch
import listeners.EpisodeClickListener

/** Canais ao vivo: categorias -> canais (LogicalChannel) -> streams do canal -> PlayerActivity. */
open class CanaisActivity : AppCompatActivity() {
    private lateinit var login: StoredLogin
    private lateinit var status: TextView
    private lateinit var rvCategories: RecyclerView
    /**
     * The click lambda casts the item to LogicalChannel, so this adapter must hold only grouped
     * channels.
     */
    private val channels = ContentAdapter { showStreams(it as LogicalChannel) }
    private val streams = ContentAdapter(EpisodeClickListener(this, 1))

    /** Subclasses limitam as categorias mostradas. */
    open fun acceptsCategory(name: String): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_canais)
        login = StoredLogin(this)
        status = findViewById(R.id.txt_status)
        rvCategories = findViewById(R.id.rv_categories)
        rvCategories.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_channels).apply { layoutManager = LinearLayoutManager(this@CanaisActivity); adapter = channels }
        findViewById<RecyclerView>(R.id.rv_streams).apply { layoutManager = LinearLayoutManager(this@CanaisActivity); adapter = streams }
        showCategories(rvCategories, status, { login.api.getLiveCategories(login.user, login.pass) }, ::acceptsCategory, ::loadCategory)
    }

    private fun loadCategory(categoryId: String) {
        status.showStatus("Carregando...")
        lifecycleScope.launch {
            try {
                // Streams are grouped into channels before display, so one channel row can stand
                // for several streams.
                val list = LogicalChannel.group(login.api.getLiveStreams(login.user, login.pass, categoryId))
                channels.setItems(list)
                // Clearing the streams keeps the list from showing streams of a channel that
                // belongs to the previous category.
                streams.setItems(emptyList<Any>())
                status.showStatus(if (list.isEmpty()) "Nenhum canal nesta categoria." else "")
            } catch (e: Exception) {
                status.showStatus("Erro ao carregar canais.")
            }
        }
    }

    private fun showStreams(channel: LogicalChannel) {
        streams.setItems(channel.streams)
    }

    companion object {
        /**
         * Prefixes that the sports subclasses match against the letter-only words of a category
         * name.
         */
        val SPORT_WORDS = listOf("jogo", "esporte", "futebol", "sport")
    }
}
