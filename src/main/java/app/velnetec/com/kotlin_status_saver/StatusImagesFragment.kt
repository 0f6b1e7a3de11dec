/*
 * Lists the status photos found in a hidden statuses folder on external storage, newest first, in
 * a grid, and opens Status_Saver_ImageSaveActivity for the one tapped. onCreateView filters the
 * folder with JpgFileFilter, sorts with LastModifiedComparator, stores the File objects in
 * statusImages and binds them through an ImageGridAdapter. Unlike the downloaded-file screens, the
 * entries are File objects, not path strings. refreshAdapter only redraws the current list and
 * does not rescan the folder.
 */
package app.velnetec.com.kotlin_status_saver

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.Toast
import android.support.v4.app.Fragment
import java.io.File
import java.io.FilenameFilter
import java.util.Arrays
import java.util.Comparator
import java.util.HashMap
import java.util.Observable
import java.util.Observer

class StatusImagesFragment : Fragment(), Observer {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.status_saver_fragment_images, container, false)

        val fromFile = Environment.getExternalStorageDirectory().toString() + "/whatsapp/media/.statuses"
        val file = File(fromFile)
        // The list is reset on each call; if the folder is missing it stays empty and the toast
        // below is shown.
        statusImages = java.util.ArrayList()
        if (file.exists()) {
            // A null from listFiles, such as for an unreadable folder, becomes an empty array, so
            // the sort and loop still run.
            val listFile = file.listFiles(JpgFileFilter(this)) ?: arrayOf()
            Arrays.sort(listFile, LastModifiedComparator(this))
            for (f in listFile) {
                statusImages.add(f)

            }

        }

        if(statusImages.size == 0){

            Toast.makeText(activity,"There is No status Images",Toast.LENGTH_LONG).show()

        }
        Log.i("devlog",statusImages.toString())
        val gridView = v.findViewById<GridView>(R.id.gridView)
         statusAdapter = ImageGridAdapter(activity!!,statusImages)
        gridView.adapter = statusAdapter
        statusAdapter.notifyDataSetChanged()

        gridView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, i: Int, id: Long)
            {
                val intent = Intent(activity, Status_Saver_ImageSaveActivity::class.java)

                // The position is the index into statusImages after sorting.
                intent.putExtra("pos1",i)
                startActivity(intent)
            }
        })

        return v
    }

    inner class JpgFileFilter(private val fragment: StatusImagesFragment) : FilenameFilter {
        override fun accept(dir: File, filename: String): Boolean {
            // The match is case-sensitive, so a.jpg passes but a.JPG and a.png do not.
            return filename.endsWith(".jpg") || filename.endsWith(".jpeg")
        }
    }


    // Newest files first
    inner class LastModifiedComparator(private val fragment: StatusImagesFragment) : Comparator<Any> {
        override fun compare(controlObj1: Any, controlObj2: Any): Int {
            val fileData1 = controlObj1 as File
            val fileData2 = controlObj2 as File

            // Returning -1 when the first file is newer puts it first: with times 200 and 100 the
            // result is -1, so the 200 file sorts ahead.
            return if (fileData1.lastModified() > fileData2.lastModified()) {
                -1
            } else if (fileData1.lastModified() < fileData2.lastModified()) {
                1
            } else {
                0
            }
        }
    }


    fun refreshAdapter(){

        statusAdapter.notifyDataSetChanged()

    }

    private var viewCache: HashMap<*, *>? = null

    fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }

    override fun update(observable: Observable?, arg: Any?) {
        onResume()    }

    companion object {

        lateinit var statusImages: java.util.ArrayList<Any>
        lateinit var  statusAdapter: ImageGridAdapter
    }
}
