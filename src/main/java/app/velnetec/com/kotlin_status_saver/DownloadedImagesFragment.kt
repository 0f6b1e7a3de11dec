/*
 * Shows the images saved by the app in a grid and opens Status_Saver_ShareImage for the one
 * tapped. Each onCreateView call rebuilds imageList from the saved-images folder, wraps it in an
 * ImageGridAdapter2 and passes on only the tapped position. The list and adapter live in the
 * companion, so all instances share them and they reflect the latest onCreateView.
 */
package app.velnetec.com.kotlin_status_saver

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.Fragment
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

class DownloadedImagesFragment : Fragment(), Observer {

    lateinit var listFiles: Array<File>



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.status_saver_fragment_image_downloded, container, false)
        val gridView = v.findViewById<GridView>(R.id.gridView)



        // The folder name is app_name with Images appended and no separator, so an app_name of
        // Saver gives <external storage>/SaverImages; mkdirs creates it when missing.
        val directory = File(Environment.getExternalStorageDirectory().toString() + "/" + activity!!.getString(R.string.app_name) + "Images")
        if (!directory.exists()) directory.mkdirs()
        imageList = ArrayList<Any>()


        if (directory.isDirectory) {
            // listFiles returns null when the folder cannot be read, which becomes an empty array
            // here, and the order of its entries is not defined.
            listFiles = directory.listFiles() ?: arrayOf()

            for (i in listFiles.indices) {


                imageList.add(listFiles[i].getAbsolutePath())


            }
        }

        imageAdapter = ImageGridAdapter2(activity!!, imageList)
        gridView.adapter = imageAdapter
        imageAdapter.notifyDataSetChanged()


        gridView.setOnItemClickListener(object :AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, pos: Int , id: Long) {
                val intent=Intent(activity,Status_Saver_ShareImage::class.java)
                // Only the grid position is sent as pos1, so it matches an entry of imageList as
                // built in this call.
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
        onResume()    }

    companion object {

        lateinit var  imageList: java.util.ArrayList<Any>
        lateinit var   imageAdapter: ImageGridAdapter2
    }

}
