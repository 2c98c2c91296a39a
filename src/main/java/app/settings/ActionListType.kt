package app.settings

import com.google.gson.reflect.TypeToken
import com.obnorio.autoclicker.model.ActionModel

class ActionListType : TypeToken<List<ActionModel>>() {}
