package app.settings

import com.google.gson.reflect.TypeToken
import com.obnorio.autoclicker.model.MyPoint

class PointListType :TypeToken<ArrayList<MyPoint>>(){

}
