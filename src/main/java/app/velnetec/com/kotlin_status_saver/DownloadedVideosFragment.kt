/*
 * Does for saved videos what the downloaded-images screen does for images. onCreateView lists the
 * videos folder into videoList, shows it through a VideoGridAdapter and sends the tapped position
 * to Status_Saver_ShareVideo. videoList and videoAdapter live in the companion, so each
 * onCreateView replaces them for every user of these fields.
 */
package app.velnetec.com.kotlin_status_saver

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Observable
import java.util.Observer

class DownloadedVideosFragment : Fragment(), Observer {


    lateinit var listFiles: Array<File>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.status_saver_fragment_video_downloaded, container, false)


        // The folder follows the same naming rule as the images one: app_name followed directly by
        // Videos, created if absent.
        val directory = File(Environment.getExternalStorageDirectory().toString() + "/" + activity!!.getString(R.string.app_name) + "Videos")
        if (!directory.exists()) directory.mkdirs()
        // A fresh list is made on each call, so files added or deleted since the last view
        // creation are picked up.
        videoList = ArrayList<Any>()


        if (directory.isDirectory) {
            listFiles = directory.listFiles() ?: arrayOf()

            for (i in listFiles.indices) {


                // Entries are full path strings, which the adapter later uses to decode
                // thumbnails.
                videoList.add(listFiles[i].getAbsolutePath())


            }
        }

        Log.i("mrmrmr",videoList.toString())


        val gridView = v.findViewById<GridView>(R.id.videoGridView)

        videoAdapter = VideoGridAdapter(activity!!, videoList)
        gridView.adapter = videoAdapter
        videoAdapter.notifyDataSetChanged()


        gridView.setOnItemClickListener(object :AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, pos: Int , id: Long) {
                val intent= Intent(activity,Status_Saver_ShareVideo::class.java)
                // pos1 is the index into videoList, not a path.
                intent.putExtra("pos1",pos)
                startActivity(intent)

            }

        })

        return v
    }

    private var viewCache: HashMap<*, *>? = null

    fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }

    override fun update(observable: Observable?, o: Any?) {
        // The Observer callback only calls onResume, which is not overridden here, so the folder
        // is rescanned only in onCreateView.
        onResume()    }


    companion object {

         lateinit var  videoList: java.util.ArrayList<Any>
         lateinit var   videoAdapter: VideoGridAdapter

    }

}
