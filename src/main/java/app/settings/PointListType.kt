package app.settings

import app.reflect.TypeToken
import com.obnorio.autoclicker.model.MyPoint

class PointListType :TypeToken<ArrayList<MyPoint>>(){

}
