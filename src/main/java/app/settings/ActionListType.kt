package app.settings

import app.reflect.TypeToken
import com.obnorio.autoclicker.model.ActionModel

class ActionListType : TypeToken<List<ActionModel>>() {}
